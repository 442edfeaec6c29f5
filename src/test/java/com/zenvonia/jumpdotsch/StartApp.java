package com.zenvonia.jumpdotsch;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

import org.junit.Test;

/**
 * The README's start command: launches the game, writes its first frame to
 * target/first-frame.png and prints the title of the dialog that frame opened.
 */
public class StartApp extends GameTestBase {
    @Test
    public void start() throws Exception {
        launch();
        // The target folder must already exist, or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/first-frame.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Dialog: " + title());
    }
}
