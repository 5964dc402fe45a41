package stubserver;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The rules the decoration-diary writer rests on: one diary a user, entries only in one's own
 * diary, entries come back newest first with their stage name, and the last stage is remembered.
 */
public class GuideRoutesTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void writtenEntriesShowInMyDiaryNewestFirst() throws Exception {
        JSONObject created = call("POST", "/v1.2.4/user/diary/create",
                "{\"user_id\":\"1002\",\"title\":\"我的新家\",\"area\":\"89\",\"label_names\":\"北欧\",\"city\":\"上海\",\"budget\":\"12.5\"}");
        int diaryId = created.getJSONObject("user_diary").getIntValue("id");
        assertEquals(diaryId, call("GET", "/v1.2.4/user/diary/exist/check/1002", null).getIntValue("id"));

        call("POST", "/v1.2.4/user/diary/info/add", entry(diaryId, "1002", "开工啦", 1));
        call("POST", "/v1.2.4/user/diary/info/add", entry(diaryId, "1002", "水电走线", 2));

        JSONObject mine = call("GET", "/v1.2.4/user/diary/get/by/1002", null).getJSONObject("user_diary");
        assertEquals("北欧", mine.getString("style_values"));
        JSONArray infos = mine.getJSONArray("user_diary_info_list");
        assertEquals(2, infos.size());
        assertEquals("水电走线", infos.getJSONObject(0).getString("diary_content"));
        assertEquals("水电", infos.getJSONObject(0).getString("decorate_level"));
        assertEquals("水电", call("GET", "/v1.2.4/user/diary/info/level?userId=1002", null).getString("decorate_level"));

        // A second create keeps the one diary and updates it.
        call("POST", "/v1.2.4/user/diary/create", "{\"user_id\":\"1002\",\"title\":\"改个名字\"}");
        assertEquals(diaryId, call("GET", "/v1.2.4/user/diary/exist/check/1002", null).getIntValue("id"));
    }

    @Test
    public void entriesGoOnlyIntoOnesOwnDiary() throws Exception {
        JSONObject created = call("POST", "/v1.2.4/user/diary/create", "{\"user_id\":\"1001\",\"title\":\"我的新家\"}");
        int diaryId = created.getJSONObject("user_diary").getIntValue("id");
        JSONObject refused = call("POST", "/v1.2.4/user/diary/info/add", entry(diaryId, "1002", "不是我的", 1));
        assertEquals("failure", refused.getString("status"));
        assertEquals("failure", call("POST", "/v1.2.4/user/diary/create", "{\"title\":\"没登录\"}").getString("status"));
        assertEquals(0, call("GET", "/v1.2.4/user/diary/exist/check/1002", null).getIntValue("id"));
    }

    private static String entry(int diaryId, String userId, String content, int level) {
        return String.format("{\"user_id\":\"%s\",\"user_diary_id\":%d,\"diary_content\":\"%s\",\"image_detail_list\":[],\"level\":%d,\"is_graduation_photo\":0}",
                userId, diaryId, content, level);
    }

    private static JSONObject call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.get().baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            return JSON.parseObject(new String(buf.toByteArray(), StandardCharsets.UTF_8));
        }
    }
}
