/* Stand-in for the ad SDK (an ad service, not served by any registry): what an ad request asks for (the stand-in reads only the code id and the media extra). */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String codeId;
    private String mediaExtra;

    public String getCodeId() {
        return codeId;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setUserID(String userID) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
