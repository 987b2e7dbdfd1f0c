// Stand-in for TakePhoto (com.jph.takephoto), written from this project's callers.
package com.jph.takephoto.model;

/**
 * One picked image: the file it was read from and the file to use (the same, as nothing is
 * compressed).
 */
public class TImage {

    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
