package com.dralavia.allstatus.config;

/**
 * Immutable. Only name, link and image are kept, each stored as given, null included.
 */
public class AppItem {
    private final String name, link, image;

    // id, package_name and live come with the backend entry but nothing reads them
    public AppItem(String id, String name, String package_name, String link, String image, String live) {
        this.name = name;
        this.link = link;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
