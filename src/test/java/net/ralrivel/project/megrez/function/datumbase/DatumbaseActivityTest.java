package net.ralrivel.project.megrez.function.datumbase;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.dao.DatumeBaseDao;
import net.ralrivel.project.megrez.entity.DatumeBaseEntity;
import net.ralrivel.project.megrez.global.ApiPaths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DatumbaseActivityTest {

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private static void saved(String userId, String name, long time) throws Exception {
        Files.write(new File(ApiPaths.DOWNLOAD_DIR + name).toPath(), new byte[12]);
        DatumeBaseEntity entity = new DatumeBaseEntity();
        entity.setId(name);
        entity.setResId(name);
        entity.setUserId(userId);
        entity.setName(name);
        entity.setSize(12);
        entity.setPath(name);
        entity.setCreateTime(new Date(time));
        new DatumeBaseDao(org.robolectric.RuntimeEnvironment.getApplication()).save(entity);
    }

    @Test
    public void listsTheUsersSavedFilesNewestFirstAndOpensOne() throws Exception {
        TestServer.start();
        TestServer.login("student1", "123456");
        saved("u1001", "通知.pdf", 1000000000000L);
        saved("u1001", "作业.txt", 1100000000000L);
        saved("u1002", "别人的.txt", 1200000000000L);
        DatumbaseActivity activity = Robolectric.buildActivity(DatumbaseActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.datumbase_lv);
        assertEquals(2, list.getAdapter().getCount());
        TextView first = list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
        assertEquals("作业.txt", first.getText().toString());

        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
    }
}
