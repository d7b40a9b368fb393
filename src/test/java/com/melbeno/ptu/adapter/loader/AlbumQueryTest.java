/*
 * Fills Robolectric's MediaStore through MediaStoreImages and checks the folders that
 * AlbumQuery.loadImageFolders builds from it, where index 0 is the all-images folder and the rest
 * are one folder per bucket. NATIVE graphics mode lets the test bitmaps be drawn and compressed to
 * PNG by the native graphics code.
 */
package com.melbeno.ptu.adapter.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;

import com.melbeno.ptu.MediaStoreImages;
import com.melbeno.ptu.R;
import com.melbeno.ptu.adapter.album.entity.AlbumFile;
import com.melbeno.ptu.adapter.album.entity.AlbumFolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The album reads the device's images from MediaStore. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumQueryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void imagesGoToTheAllFolderNewestFirstAndToOneFolderPerBucket() throws Exception {
        // Two images share the DCIM/Camera folder and one sits in Pictures/Shots; each path is
        // read back through the DATA column for comparison.
        String a = MediaStoreImages.path(app, MediaStoreImages.insert(app, "DCIM/Camera", "a.png", 8, 8, Color.RED));
        String b = MediaStoreImages.path(app, MediaStoreImages.insert(app, "DCIM/Camera", "b.png", 8, 8, Color.GREEN));
        String c = MediaStoreImages.path(app, MediaStoreImages.insert(app, "Pictures/Shots", "c.png", 8, 8, Color.BLUE));

        // No filter is passed here, so every inserted image should reach the folders.
        ArrayList<AlbumFolder> folders = new AlbumQuery(app, null, null, null, false).loadImageFolders();

        AlbumFolder all = folders.get(0);
        assertEquals(app.getString(R.string.album_all_images), all.getName());
        assertEquals(Set.of(a, b, c), paths(all.getAlbumFiles()));
        // Each adjacent pair must have a non-increasing add date, so ties between images added in
        // the same second still pass.
        for (int i = 1; i < all.getAlbumFiles().size(); i++) {
            assertTrue(all.getAlbumFiles().get(i - 1).getAddDate() >= all.getAlbumFiles().get(i).getAddDate());
        }
        Set<String> inBuckets = new HashSet<>();
        // Every path must appear in exactly one bucket folder, and together the buckets must hold
        // all three images with media type 1 for an image.
        for (AlbumFolder folder : folders.subList(1, folders.size())) {
            for (AlbumFile file : folder.getAlbumFiles()) {
                assertTrue("each file in one bucket", inBuckets.add(file.getPath()));
                assertEquals("an image", 1, file.getMediaType());
            }
        }
        assertEquals(Set.of(a, b, c), inBuckets);
    }

    @Test
    public void aMimeTypeFilterLeavesFilesOutUnlessFilteredOnesAreKept() throws Exception {
        MediaStoreImages.insert(app, "DCIM/Camera", "a.png", 8, 8, Color.RED);

        // The filter matches the inserted PNG's MIME type; with false the matched file is left
        // out, and with true it is the one file kept.
        List<AlbumFile> left = new AlbumQuery(app, null, "image/png"::equals, null, false)
                .loadImageFolders().get(0).getAlbumFiles();
        List<AlbumFile> kept = new AlbumQuery(app, null, "image/png"::equals, null, true)
                .loadImageFolders().get(0).getAlbumFiles();

        assertTrue(left.isEmpty());
        assertEquals(1, kept.size());
    }

    private static Set<String> paths(List<AlbumFile> files) {
        Set<String> paths = new HashSet<>();
        for (AlbumFile file : files) {
            paths.add(file.getPath());
        }
        return paths;
    }
}
