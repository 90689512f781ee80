package com.cyvaro.coach.views;

/**
 * A banner of api/Ad/GetAll (only AdPosId 1003 is this app's), shown by the Carousel.
 */
public class BannerBean {

    private int AdId;
    private int AdPosId;
    private String ImgUrl;

    public int getAdId() {
        return AdId;
    }

    public int getAdPosId() {
        return AdPosId;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    @Override
    public String toString() {
        return "BannerBean{AdId=" + AdId + ", AdPosId=" + AdPosId + ", ImgUrl='" + ImgUrl + "'}";
    }
}
