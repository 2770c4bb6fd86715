package com.netease.androidcrashhandler.other;

/**
 * Stand-in for the crash hunter's attachment (outside code): a file to send with a crash report.
 */
public class NTAssociatedFile {
    private final String path;

    public NTAssociatedFile(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return path;
    }
}
