/*
 * Robolectric tests of the secret photo vault: creating, renaming and deleting albums, hiding
 * images by encrypting them into app storage, restoring or deleting hidden files, and video
 * albums. setUp registers MediaProvider under MediaStore.AUTHORITY, so media-store inserts,
 * queries and deletes from the app and from mediaFile all reach its in-memory rows list, and a
 * DbManager on the same context reads back the album rows that the activities write. Files are
 * written under external storage in DCIM/Camera, encrypted with AESUtils3 or through the select
 * screen, and checked on disk. Each UI step is followed by idle, because the screens update
 * through posted work.
 */
package com.sm.applock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.sm.applock.activity.secretphoto.PhotoListActivity;
import com.sm.applock.activity.secretphoto.SecretPhotoActivity;
import com.sm.applock.activity.secretphoto.SelectPhotoActivity;
import com.sm.applock.bean.PhotoAlbumBean;
import com.sm.applock.db.DbManager;
import com.sm.applock.fragment.secretphoto.PhotoFragment;
import com.sm.applock.fragment.secretphoto.VideoFragment;
import com.sm.applock.utils.AESUtils3;
import com.sm.applock.view.AddPhotoAlbumDialog;
import com.sm.applock.view.DialogDelete;
import com.sm.applock.view.SecrectCourseDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Vault: albums, hiding files by encryption, restoring and deleting them. */
@RunWith(RobolectricTestRunner.class)
public class VaultTest {

    private Context ctx;
    private DbManager db;
    private MediaProvider media;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // Uses the same application context as the activities, so album rows they write are
        // visible here and rows inserted here appear in their lists.
        db = new DbManager(ctx);
        // No network: ApiUtils.report returns before any request.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Registering under MediaStore.AUTHORITY routes every content-resolver call on MediaStore
        // URIs to this provider; the returned instance gives the test direct access to its rows.
        media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @Test
    public void createAlbumIsListed() {
        ActivityController<SecretPhotoActivity> controller = Robolectric.buildActivity(SecretPhotoActivity.class).setup();
        idle();
        // The first opening of the vault is expected to show SecrectCourseDialog as the first
        // dialog.
        assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof SecrectCourseDialog);
        SecretPhotoActivity vault = controller.recreate().get();   // e.g. a rotation: the pager shows restored pages
        idle();

        vault.findViewById(R.id.iv_add).performClick();
        enterName("旅行");

        // Type "0" holds photo albums and "1" video albums, as
        // videoTabMakesVideoAlbumsWithPlayIcons shows.
        List<PhotoAlbumBean> albums = db.getPhotoAlbumBeans("0");
        assertEquals(1, albums.size());
        assertEquals("旅行", albums.get(0).getName());
        RecyclerView list = albumList(vault, PhotoFragment.class);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void addTwoImagesStoresEncryptedCopies() throws Exception {
        String id = album("0");
        // Both files are inserted as image rows, so the select grid is expected to list exactly
        // these two.
        File a = mediaFile("a.jpg", "PLAIN-PHOTO-A"), b = mediaFile("b.png", "PLAIN-PHOTO-B");

        PhotoListActivity list = openAlbum(id, "0");
        list.findViewById(R.id.iv_add).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(SelectPhotoActivity.class.getName(), next.getComponent().getClassName());
        // The album id is passed on as mId so the selected images are added to this album.
        assertEquals(id, next.getStringExtra("mId"));

        SelectPhotoActivity select = Robolectric.buildActivity(SelectPhotoActivity.class, next).setup().get();
        idle();
        RecyclerView grid = select.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        item(grid, 0).findViewById(R.id.checkbox).performClick();
        select.findViewById(R.id.tv_center).performClick();   // folder list; "全部" reloads the grid
        idle();
        // Tapping the first row of the folder list reloads the grid with all images.
        item(select.findViewById(R.id.rv_album), 0).findViewById(R.id.rl_root).performClick();
        idle();
        assertTrue(((CheckBox) item(grid, 0).findViewById(R.id.checkbox)).isChecked());   // the tick survives the reload
        item(grid, 1).findViewById(R.id.checkbox).performClick();
        // With items ticked, the tv_right button is expected to read as the confirm label; tapping
        // it hides the selection and finishes.
        TextView ok = select.findViewById(R.id.tv_right);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        assertTrue(select.isFinishing());

        List<String> stored = db.getPhotoAlbumBeanById(id).getPhotoPathList();
        assertEquals(2, stored.size());
        for (String path : stored) {
            // Decoding as ISO_8859_1 maps each byte to one char, so a text search for the marker
            // is a byte search over the encrypted file.
            byte[] enc = Files.readAllBytes(new File(path).toPath());
            assertTrue(path.startsWith(ctx.getFilesDir().getPath()));
            assertFalse(new String(enc, StandardCharsets.ISO_8859_1).contains("PLAIN-PHOTO"));
        }
        // Hidden: the originals and their media rows are gone.
        assertFalse(a.exists() || b.exists());
        // The hide step deletes each original's media row by path, which MediaProvider.delete
        // matches against DATA.
        assertEquals(0, media.rows.size());
    }

    @Test
    public void hiddenPhotoThumbnailDecodes() throws Exception {
        String id = album("0");
        // mediaFile first writes its digit content and registers the row; the PNG written next
        // replaces the content of the same file.
        File png = mediaFile("c.png", "");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 30 by 20 bitmap, so a decoded thumbnail can be told apart from the 100 by 100
            // result of undecodable bytes.
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // encryptFile returns the encrypted copy's path, which becomes the album's only item.
        db.addPhotos(id, new ArrayList<>(Arrays.asList(AESUtils3.encryptFile(ctx, png.getPath()))));
        openAlbum(id, "0");

        // The same model PhotoListAdapter hands to Glide; undecodable (still encrypted) bytes come back 100x100 here.
        File stored = new File(db.getPhotoAlbumBeanById(id).getPhotoPathList().get(0));
        FutureTarget<Bitmap> thumb = Glide.with(ctx).asBitmap().load(stored).submit();
        // Polls for up to 500 rounds with 10 ms sleeps, about five seconds, idling the main looper
        // each time so Glide's main-thread callbacks can run.
        for (int i = 0; i < 500 && !thumb.isDone(); i++) {
            idle();
            Thread.sleep(10);
        }
        // get returns the bitmap or throws if the load failed.
        Bitmap bitmap = thumb.get();
        assertEquals(30, bitmap.getWidth());
        assertEquals(20, bitmap.getHeight());
    }

    @Test
    public void restoreOneThenDeleteTheOther() throws Exception {
        String id = album("0");
        File a = mediaFile("a.jpg", "PLAIN-PHOTO-A"), b = mediaFile("b.jpg", "PLAIN-PHOTO-B");
        // The plaintext is read before encryption so the restored file can be compared byte for
        // byte.
        byte[] aBytes = Files.readAllBytes(a.toPath());
        String encA = AESUtils3.encryptFile(ctx, a.getPath()), encB = AESUtils3.encryptFile(ctx, b.getPath());
        db.addPhotos(id, new ArrayList<>(Arrays.asList(encA, encB)));

        PhotoListActivity list = openAlbum(id, "0");
        RecyclerView grid = list.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        // tv_right is tapped, and the looper idled, before any checkbox in the grid is used.
        list.findViewById(R.id.tv_right).performClick();
        idle();
        item(grid, 0).findViewById(R.id.checkbox).performClick();
        // Restoring the ticked item is expected to write the original bytes back to a.jpg, remove
        // encA, drop it from the album's path list and shrink the grid to one item.
        list.findViewById(R.id.tv_resume).performClick();
        idle();

        assertArrayEquals(aBytes, Files.readAllBytes(a.toPath()));
        assertFalse(new File(encA).exists());
        assertEquals(Arrays.asList(encB), db.getPhotoAlbumBeanById(id).getPhotoPathList());
        assertEquals(1, grid.getAdapter().getItemCount());

        list.findViewById(R.id.tv_right).performClick();
        idle();
        item(grid, 0).findViewById(R.id.checkbox).performClick();
        // Deleting asks for confirmation through DialogDelete; files are removed only after its
        // tv_ok is tapped.
        list.findViewById(R.id.tv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof DialogDelete);
        confirm.findViewById(R.id.tv_ok).performClick();
        idle();
        // Neither the encrypted copy nor the original of b may exist after the delete.
        assertFalse(new File(encB).exists() || b.exists());
        assertTrue(db.getPhotoAlbumBeanById(id).getPhotoPathList().isEmpty());
        // With the album empty, the ll_no_data view is shown.
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void deleteAlbumRemovesRowAndFiles() {
        String id = album("0");
        String enc = AESUtils3.encryptFile(ctx, mediaFile("a.jpg", "PLAIN-PHOTO-A").getPath());
        db.addPhotos(id, new ArrayList<>(Arrays.asList(enc)));

        SecretPhotoActivity vault = openVault();
        RecyclerView list = albumList(vault, PhotoFragment.class);
        popup(list, R.id.tv_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof DialogDelete);
        confirm.findViewById(R.id.tv_ok).performClick();
        idle();

        // Deleting from the row's popup removes the album row and its encrypted file, and the list
        // adapter drops to zero items.
        assertTrue(db.getPhotoAlbumBeans("0").isEmpty());
        assertFalse(new File(enc).exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyNameCreatesNoAlbum() {
        SecretPhotoActivity vault = openVault();
        vault.findViewById(R.id.iv_add).performClick();
        // A name of only spaces is refused: the dialog stays open and no album row is written.
        Dialog dialog = enterName("   ");
        assertTrue(dialog.isShowing());
        assertTrue(db.getPhotoAlbumBeans("0").isEmpty());
    }

    @Test
    public void renameKeepsIdAndItems() {
        String id = album("0");
        // The path is never opened; it only checks that a rename leaves the item list unchanged.
        db.addPhotos(id, new ArrayList<>(Arrays.asList("/x/1.dat")));
        SecretPhotoActivity vault = openVault();
        RecyclerView list = albumList(vault, PhotoFragment.class);
        popup(list, R.id.tv_edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The edit dialog is prefilled with the album's current name.
        assertEquals("相册", ((EditText) dialog.findViewById(R.id.et_name)).getText().toString());
        enterName("新名字");

        List<PhotoAlbumBean> albums = db.getPhotoAlbumBeans("0");
        assertEquals(1, albums.size());
        assertEquals(id, albums.get(0).getmId());
        assertEquals("新名字", albums.get(0).getName());
        assertEquals(Arrays.asList("/x/1.dat"), albums.get(0).getPhotoPathList());
        assertEquals("新名字", ((TextView) item(list, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void videoTabMakesVideoAlbumsWithPlayIcons() {
        SecretPhotoActivity vault = openVault();
        ((ViewPager) vault.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        vault.findViewById(R.id.iv_add).performClick();
        enterName("电影");

        assertTrue(db.getPhotoAlbumBeans("0").isEmpty());
        List<PhotoAlbumBean> videos = db.getPhotoAlbumBeans("1");
        assertEquals(1, videos.size());
        assertEquals(1, albumList(vault, VideoFragment.class).getAdapter().getItemCount());
        assertEquals(0, albumList(vault, PhotoFragment.class).getAdapter().getItemCount());

        String id = videos.get(0).getmId();
        db.addPhotos(id, new ArrayList<>(Arrays.asList("/x/1.dat")));
        RecyclerView grid = openAlbum(id, "1").findViewById(R.id.recycler_view);
        // Items in a type "1" album show the iv_play icon.
        assertEquals(View.VISIBLE, item(grid, 0).findViewById(R.id.iv_play).getVisibility());
    }

    // ---- helpers ----

    private static void idle() {
        // Runs every task that is due now on the main looper, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SecretPhotoActivity openVault() {
        SecretPhotoActivity vault = Robolectric.buildActivity(SecretPhotoActivity.class).setup().get();
        idle();
        return vault;
    }

    /** Opens one album with the extras PhotoFragment sends. */
    private PhotoListActivity openAlbum(String id, String type) {
        Intent intent = new Intent(ctx, PhotoListActivity.class)
                .putExtra("mId", id).putExtra("name", "相册").putExtra("type", type);
        PhotoListActivity list = Robolectric.buildActivity(PhotoListActivity.class, intent).setup().get();
        idle();
        return list;
    }

    private String album(String type) {
        PhotoAlbumBean bean = new PhotoAlbumBean();
        // The id is the current time in milliseconds as a string, and it is returned so the test
        // can look the album up again.
        bean.setmId(System.currentTimeMillis() + "");
        bean.setName("相册");
        bean.setType(type);
        db.insertPhotoAlbumBean(bean);
        return bean.getmId();
    }

    /** A file under DCIM/Camera, registered in the media store as an image. */
    private File mediaFile(String name, String marker) {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
            file.getParentFile().mkdirs();
            StringBuilder content = new StringBuilder();
            // Repeats the marker with a counter 200 times, for example
            // "PLAIN-PHOTO-A0PLAIN-PHOTO-A1…", so the marker text appears throughout the file.
            for (int i = 0; i < 200; i++) content.append(marker).append(i);
            Files.write(file.toPath(), content.toString().getBytes(StandardCharsets.ISO_8859_1));
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, file.getPath());
            // The MIME type follows the extension: names ending in png are image/png, all others
            // image/jpeg.
            values.put(MediaStore.MediaColumns.MIME_TYPE, name.endsWith("png") ? "image/png" : "image/jpeg");
            // The insert lands in MediaProvider under the images URI, which is the URI the select
            // screen queries.
            ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return file;
        } catch (Exception e) {
            // Wraps checked I/O exceptions so that callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    private static Dialog enterName(String name) {
        // Takes the most recently shown dialog, which must be the add-album dialog, and returns it
        // so callers can check whether it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AddPhotoAlbumDialog);
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        dialog.findViewById(R.id.tv_ok).performClick();
        idle();
        return dialog;
    }

    private static RecyclerView albumList(Activity vault, Class<? extends Fragment> tab) {
        // The tab fragments are children of the fragment hosted by the activity, so each top-level
        // fragment's child manager is searched.
        for (Fragment host : ((SecretPhotoActivity) vault).getSupportFragmentManager().getFragments()) {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (tab.isInstance(f)) return f.getView().findViewById(R.id.recycler_view);
            }
        }
        // Fails the test if no attached fragment of the requested tab class is found.
        throw new AssertionError(tab + " not shown");
    }

    private static View item(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // would end in a NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the first album row's popup and taps one of its entries. */
    private static void popup(RecyclerView list, int entry) {
        item(list, 0).findViewById(R.id.iv_right).performClick();
        // The popup opened by iv_right is found as the latest popup window recorded by the
        // application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(entry).performClick();
        idle();
    }

    /** Media store stand-in: rows inserted per URI, deleted by file path on any URI. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Each element is the inserted ContentValues plus a "uri" entry that records the URI it
         * was inserted under.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and order are ignored; the cursor has only the DATA column,
            // filled from rows inserted under exactly the queried URI.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            for (ContentValues row : rows) {
                if (uri.equals(Uri.parse(row.getAsString("uri")))) cursor.addRow(new Object[]{row.getAsString(MediaStore.MediaColumns.DATA)});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            values.put("uri", uri.toString());
            rows.add(values);
            // The returned URI appends the new row count, so the third insert returns the base URI
            // with "/3" appended.
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int before = rows.size();
            // The selection is ignored and args[0] must hold a file path; rows with that DATA
            // value are removed whatever their URI, and the count removed is returned.
            rows.removeIf(row -> args[0].equals(row.getAsString(MediaStore.MediaColumns.DATA)));
            return before - rows.size();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
