/*
 * Plain holder of one gallery entry's text, filled through setters and read through getters. id
 * has a setter but no getter here, so it is only stored.
 */
package com.lorririx.manurilhudatarub.model;

/**
 * One picture of the home gallery, as the server's get_gallery lists it.
 */
public class ModelGalleryHome {
    /**
     * All four fields stay null until their setter is called.
     */
    private String id,title,description,url_img;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl_img() {
        return url_img;
    }

    public void setUrl_img(String url_img) {
        this.url_img = url_img;
    }
}
