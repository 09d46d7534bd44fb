// Stand-in for PictureSelector 2.x (com.luck.picture.lib.entity.LocalMedia): one picked picture,
// as a readable file path. This stand-in hands picks on as they are, never compressed.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isCompressed() {
        return false;
    }

    /** Set only for a compressed pick, which this stand-in never makes. */
    public String getCompressPath() {
        return null;
    }
}
