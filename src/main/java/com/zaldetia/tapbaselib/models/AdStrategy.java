/*
 * A Serializable bean wrapping a list of AdPlacement records, each holding a position name, ad
 * type, platform, ad unit id and native size. It only has getters, setters and toString, so
 * looking a placement up by position is left to its readers. The nested class is Serializable too,
 * so the whole strategy serializes as one object.
 */
package com.zaldetia.tapbaselib.models;

import java.io.Serializable;
import java.util.List;

/**
 * 广告策略：登录返回的 User.adData。把 app 的广告位（如 "home_connect_int_10"）映射到平台与广告单元，
 * AdConfig 在登录后读取。
 */
public class AdStrategy implements Serializable {
    /**
     * 每个广告位一项
     */
    private List<AdPlacement> placements;

    /**
     * Null until set or filled by deserialization, so a reader must allow for it.
     */
    public List<AdPlacement> getPlacements() {
        return placements;
    }

    public void setPlacements(List<AdPlacement> placements) {
        this.placements = placements;
    }

    @Override
    public String toString() {
        return "AdStrategy{" + "placements=" + placements + '}';
    }

    /**
     * 一个广告位：位置名、广告类型与平台（adlibrary api.Constants 的 AD_TYPE_* / AD_PLATFORM_* 值）、
     * 平台广告单元 id、原生广告尺寸（0：默认布局）。
     */
    public static class AdPlacement implements Serializable {
        /**
         * Nothing here prevents two placements from sharing a position name.
         */
        private String position;
        private int adType;
        /**
         * adType and platform are plain ints, so an absent value reads as 0 and nothing checks
         * that it names a known constant.
         */
        private int platform;
        private String adId;
        /**
         * An absent size also reads as 0, which gives the default layout.
         */
        private int size;

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        @Override
        public String toString() {
            // Prints every field, which is how the placements list appears in AdStrategy.toString.
            return "AdPlacement{" + "position='" + position + '\'' + ", adType=" + adType + ", platform=" + platform
                    + ", adId='" + adId + '\'' + ", size=" + size + '}';
        }
    }
}
