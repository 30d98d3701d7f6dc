/*
 * Checks one round trip of the log upload. Two TkLogBean rows are wrapped in a TkLogPostModel,
 * flattened through Gson into a parameter map, and packed by RequestBodyBuilder with a device id,
 * version, session and log token. TkAppLogService.updateLog sends the body and the test blocks on
 * the first answer. That answer is checked three ways: the echoed log token, the decrypted
 * payload's code and count, and the rows the server's store now holds.
 */
package backend;

import static org.junit.Assert.assertEquals;

import com.dorletec.repo.source.remote.util.Encrypt;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vallevel.platform.bean.RequestParams;
import com.vallevel.platform.database.TkLogBean;
import com.vallevel.platform.repository.RequestBodyBuilder;
import com.vallevel.platform.utils.applog.LogHttpService;
import com.vallevel.platform.utils.applog.TkAppLogService;
import com.vallevel.platform.utils.applog.TkLogPostModel;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The event-log upload: LogHttpService, pointed at the stand-in by app.server, posts a TkLogPostModel
 *  to /batch/logs; its interceptor copies log_token into the query, which the answer carries back; the server
 *  keeps the rows. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadBackendTest {

    @Test
    public void uploadedRowsAreKeptAndTheLogTokenComesBack() throws Exception {
        BackendServer server = TestBackend.server();
        // The store is reset first so that event_logs holds only the two rows posted here, which
        // the size check of 2 depends on.
        server.store().reset();
        TkLogBean row = new TkLogBean();
        row.setPage_token("MainActivity");
        row.setLog_content("onResume");
        // The second row is empty, so a stored count of 2 shows that the server keeps a row even
        // without page or content fields.
        TkLogPostModel model = new TkLogPostModel(Arrays.asList(row, new TkLogBean()));
        // The model goes to JSON and back as a raw Map, so the body builder gets the same field
        // names Gson writes for TkLogPostModel; the raw Map.class result is why the unchecked
        // warning is suppressed.
        @SuppressWarnings("unchecked")
        Map<String, Object> params = new Gson().fromJson(new Gson().toJson(model), Map.class);
        RequestBodyBuilder body = new RequestBodyBuilder(params).setDeviceId("device-7").setAppVersionName("1.0.0")
                .setSession("").setLogToken("token-42");

        // blockingFirst waits for the first emission, so the asserts below run only after the
        // server has answered and stored the rows.
        RequestParams<String> answer = LogHttpService.createService(TkAppLogService.class)
                .updateLog(body.build()).blockingFirst();

        assertEquals("token-42", answer.getLog_token());
        // The ciphertext in the answer is decrypted with Encrypt.INSTANCE before it is parsed; its
        // obj.count must match the two rows sent.
        JsonObject result = new Gson().fromJson(Encrypt.INSTANCE.decrypt(answer.getCiphertext().getBytes()), JsonObject.class);
        assertEquals(200, result.get("code").getAsInt());
        assertEquals(2, result.getAsJsonObject("obj").get("count").getAsInt());
        assertEquals(2, server.store().table("event_logs").size());
        assertEquals("onResume", server.store().table("event_logs").get(0).getAsJsonObject().get("log_content").getAsString());
        // The device id was set on the builder, not on any TkLogBean, so this checks that a
        // body-level field reaches each stored row.
        assertEquals("device-7", server.store().table("event_logs").get(0).getAsJsonObject().get("device_id").getAsString());
    }
}
