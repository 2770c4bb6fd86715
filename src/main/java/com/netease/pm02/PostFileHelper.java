/*
 * Posts a main file together with two associated files, tagged with an identifier, through the
 * given crash-hunter kit.
 */
package com.netease.pm02;

import com.netease.androidcrashhandler.NTCrashHunterKit;
import com.netease.androidcrashhandler.other.NTAssociatedFile;

import java.util.ArrayList;

public class PostFileHelper {

    public static void postFile(NTCrashHunterKit crashHunterKit,
                                NTAssociatedFile mainFile,
                                NTAssociatedFile file1,
                                NTAssociatedFile file2,
                                String uuid) {

        // The list keeps the order file1, then file2, and adds null arguments as they are.
        ArrayList<NTAssociatedFile> files = new ArrayList<>();
        files.add(file1);
        files.add(file2);
        crashHunterKit.postFile(mainFile, files, uuid);
    }
}
