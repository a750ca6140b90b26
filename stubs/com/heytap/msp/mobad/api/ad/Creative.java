/* Stand-in (stubs/) for the com.heytap.msp.mobad ad network SDK, an ad service that is not rebuilt: the one creative a
 * load answers with, made from the request: a title and description naming the position, an icon and an
 * image that every device has. Bound views report their clicks, and binding reports the show. */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.Collections;
import java.util.List;

class Creative implements INativeAdData, INativeAdvanceData {
    private static final String TAG = "Creative";
    private final String mPosId;
    private final String mResourceUri;
    private INativeAdvanceInteractListener mInteractListener;
    private boolean mValid = true;

    Creative(Context context, String posId) {
        mPosId = posId;
        mResourceUri = "android.resource://" + context.getPackageName() + "/";
    }

    @Override
    public String getTitle() {
        return "Ad " + mPosId;
    }

    @Override
    public String getDesc() {
        return "Ad of position " + mPosId;
    }

    @Override
    public String getClickBnText() {
        return "Open";
    }

    @Override
    public List<INativeAdFile> getIconFiles() {
        return Collections.singletonList(file(mResourceUri + android.R.drawable.sym_def_app_icon));
    }

    @Override
    public List<INativeAdFile> getImgFiles() {
        return Collections.singletonList(file(mResourceUri + android.R.drawable.ic_menu_gallery));
    }

    @Override
    public INativeAdFile getLogoFile() {
        return null;
    }

    @Override
    public int getCreativeType() {
        return 3;
    }

    @Override
    public boolean isAdValid() {
        return mValid;
    }

    /**
     * Only logs in this stub, whereas the SDK's onAdShow reports the impression.
     */
    @Override
    public void onAdShow(View view) {
        Log.d(TAG, "impression of " + mPosId);
    }

    @Override
    public void onAdClick(View view) {
        Log.d(TAG, "click of " + mPosId);
    }

    @Override
    public void setInteractListener(INativeAdvanceInteractListener listener) {
        mInteractListener = listener;
    }

    @Override
    public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mInteractListener.onClick();
                }
            });
        }
        mInteractListener.onShow();
    }

    @Override
    public void bindMediaView(Context context, MediaView mediaView, INativeAdvanceMediaListener listener) {
        // The stub ignores the media view and plays nothing; it calls onVideoPlayStart at once,
        // where the SDK plays the creative's video in that view.
        listener.onVideoPlayStart();
    }

    @Override
    public void release() {
        mValid = false;
    }

    private static INativeAdFile file(final String url) {
        return new INativeAdFile() {
            @Override
            public String getUrl() {
                return url;
            }
        };
    }
}
