package com.cyvaro.coach.common.bean;

/**
 * Data of Upload/UploadImage: the URL the server serves the uploaded file at.
 */
public class ImageUrl {
    private String ImageUrl;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.ImageUrl = imageUrl;
    }

    @Override
    public String toString() {
        return "ImageUrl{" +
                "ImageUrl='" + ImageUrl + "'" +
                '}';
    }
}
