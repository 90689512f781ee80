package com.cyvaro.coach.views;

/**
 * One banner of api/Ad/GetAll (AdPosId 1003 is this app's slot), or a default banner whose ImgUrl
 * is a "drawable://" URI. Carousel shows ImgUrl and reports AdId on a click.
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
