/*
 * Drives the image viewer end to end. Images are written to the external bbs/cache folder or
 * served by the stub, and the viewer is launched through ImageViewPagerLauncher from a host
 * activity. What the viewer shows is read back by drawing its window into a bitmap and sampling
 * the centre pixel. Swipes are synthesized touch sequences followed by timed main-looper frames,
 * and native graphics mode makes the drawn pixels real. The GIF test builds a two-frame file by
 * hand, serves it, and leaves only a cut-off copy in the cache.
 */
package com.huawei.hedexmobile.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.hedexmobile.image.show.activity.ImageViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ImageStub;
import stubserver.StubServer;

/** Jobs 1 and 2: the image viewer, opened through its launcher, pages, downloads and plays GIFs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewImagesTest {
    private static final int RED = 0xFFFF0000;
    private static final int GREEN = 0xFF00FF00;
    private static final int BLUE = 0xFF0000FF;
    /**
     * The GIF's colour table in index order, so a frame drawn with index 1 is GREEN and one with
     * index 2 is BLUE.
     */
    private static final int[] PALETTE = {RED, GREEN, BLUE, Color.WHITE};

    private Activity viewer;

    @After
    public void closeViewer() {
        if (viewer != null) {
            viewer.finish();
        }
    }

    @Test
    public void pagerStartsAtTheIndexSwipesDownloadsAndShowsThePlaceholderForABrokenPath() throws Exception {
        File dir = cacheDir();
        String red = write(new File(dir, "red.png"), png(RED));
        String green = write(new File(dir, "green.png"), png(GREEN));
        File cached = new File(dir, "remote.png");
        String url = ImageStub.put("remote.png", png(BLUE));
        // Index 1 opens on the second page. Empty URLs mark local files. The third page has a URL
        // and a path not yet on disk, so it has to be downloaded to that path. The fourth has
        // neither, so it cannot load.
        open(Arrays.asList(red, green, cached.getPath(), dir + "/missing.png"), Arrays.asList("", "", url, ""), 1);

        // The counter is one-based: index 1 of four pages reads 2/4.
        assertEquals("2/4", counter());
        assertEquals(GREEN, shownColour());

        swipeLeft();
        assertEquals("3/4", counter());
        // The download happens in the background, so this polls until blue is drawn and then
        // checks that the bytes landed at the cached path.
        Await.until(() -> shownColour() == BLUE);
        assertEquals(BLUE, BitmapFactory.decodeFile(cached.getPath()).getPixel(4, 4));

        swipeLeft();
        assertEquals("4/4", counter());
        // the damaged-image placeholder (load_fail, grey; decoded as RGB 565)
        int shown = shownColour();
        // Shifts 0, 8 and 16 take the blue, green and red channels of the ARGB pixel, and each
        // must be within 4 of 0x9E.
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals(0x9E, (shown >> shift) & 0xFF, 4);
        }
    }

    @Test
    public void anAnimatedGifPlaysItsFramesAndACutOffCachedOneIsFetchedAgain() throws Exception {
        // The frames use palette indices 1 then 2, so green then blue. The whole file is 358
        // bytes: a 25-byte header with colour table, 166 bytes per frame, and one trailer byte.
        byte[] whole = gif(1, 2);
        File cached = new File(cacheDir(), "cut.gif");
        // Keeping 60 bytes cuts the file inside the first frame's image data, which starts at byte
        // 45.
        write(cached, Arrays.copyOf(whole, 60));
        String url = ImageStub.put("cut.gif", whole);
        open(Arrays.asList(cached.getPath()), Arrays.asList(url), 0);

        Await.until(() -> Arrays.equals(whole, Files.readAllBytes(cached.toPath())));
        Await.until(() -> shownColour() == GREEN);
        Await.until(() -> shownColour() == BLUE);
    }

    private static File cacheDir() {
        StubServer.get();
        File dir = new File(Environment.getExternalStorageDirectory(), "bbs/cache");
        dir.mkdirs();
        return dir;
    }

    /** The host (a page asking to preview images) opens the viewer through the launcher. */
    private void open(List<String> paths, List<String> urls, int index) {
        // A plain activity plays the host. The shadow records the intent the launcher starts
        // instead of running it, so the viewer is built from that intent once its target class is
        // checked.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImageViewPagerLauncher.startImageViewPager(host, new ArrayList<String>(paths),
                urls == null ? null : new ArrayList<String>(urls), index);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageViewPager.class.getName(), intent.getComponent().getClassName());
        viewer = Robolectric.buildActivity(ImageViewPager.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View pager() {
        return viewer.findViewById(viewer.getResources().getIdentifier("viewpager", "id", viewer.getPackageName()));
    }

    private String counter() {
        int id = viewer.getResources().getIdentifier("index", "id", viewer.getPackageName());
        return ((TextView) viewer.findViewById(id)).getText().toString();
    }

    /** The screen as the display shows it. */
    private Bitmap screen() {
        View root = viewer.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        return shot;
    }

    /** The colour in the middle of the screen. */
    private int shownColour() {
        Bitmap shot = screen();
        return shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2);
    }

    /** The user drags the page to the left. */
    private void swipeLeft() {
        View pager = pager();
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        // The drag runs from 80% to 10% of the pager's width at mid-height. On a 1000-pixel pager
        // it goes from 800 to 100 in ten moves of 70 pixels, 10 ms apart, and is released at 110
        // ms.
        float from = pager.getWidth() * 0.8f;
        float to = pager.getWidth() * 0.1f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
        // the display draws frames while the page settles
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            screen();
        }
    }

    private static String write(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file.getPath();
    }

    private static byte[] png(int colour) {
        // A 40 by 30 image in one colour, compressed losslessly, so any pixel read back has
        // exactly that colour.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A 16x16 GIF89a, one solid frame of 100 ms for each palette index given. */
    private static byte[] gif(int... frames) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size = 16;
        out.write('G');
        out.write('I');
        out.write('F');
        out.write('8');
        out.write('9');
        out.write('a');
        out.write(size);
        out.write(0);
        out.write(size);
        out.write(0);
        out.write(0x91); // a global colour table of 4 entries
        out.write(0);
        out.write(0);
        for (int colour : PALETTE) {
            out.write(Color.red(colour));
            out.write(Color.green(colour));
            out.write(Color.blue(colour));
        }
        for (int index : frames) {
            out.write(new byte[] {0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0}, 0, 8);
            out.write(new byte[] {0x2C, 0, 0, 0, 0, (byte) size, 0, (byte) size, 0, 0}, 0, 10);
            out.write(2); // LZW minimum code size
            // 3-bit codes, a clear code (4) before every two pixels so the code size never grows
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            int bits = 0;
            int count = 0;
            // p steps two pixels at a time, so 16x16 gives 128 passes of clear, index, index. The
            // pass at p == 256 writes only code 5, which closes the data.
            for (int p = 0; p <= size * size; p += 2) {
                int[] codes = p == size * size ? new int[] {5} : new int[] {4, index, index};
                for (int code : codes) {
                    // Codes are packed least significant bit first: each code is shifted above the
                    // bits already waiting, and whole bytes are taken off the bottom.
                    bits |= code << count;
                    count += 3;
                    while (count >= 8) {
                        data.write(bits & 0xFF);
                        bits >>>= 8;
                        count -= 8;
                    }
                }
            }
            // The leftover bits go out in one last byte. 385 codes of 3 bits make 1155 bits, which
            // is 144 full bytes plus 3 bits, so 145 bytes.
            if (count > 0) {
                data.write(bits & 0xFF);
            }
            // All of the data goes into one sub-block with a one-byte length, which 145 fits; the
            // zero written after it ends the frame's data.
            out.write(data.size());
            out.write(data.toByteArray(), 0, data.size());
            out.write(0);
        }
        out.write(0x3B);
        return out.toByteArray();
    }
}
