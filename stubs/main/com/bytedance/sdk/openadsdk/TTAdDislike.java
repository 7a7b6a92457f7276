// Stand-in for the Pangle (穿山甲) ad SDK: com.bytedance.sdk.openadsdk.TTAdDislike, called members
// only (the callback type the units implement).
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
