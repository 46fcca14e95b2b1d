// Part of the cloud API stand-in (see ApiServer): the latest plug-in versions and the plug-in
// zips, built at start from the sample plug-ins in stubs/plugins/<id>/ (relative to the working
// directory, the project root under Maven). Reply: [{id, type, version, downloadUrl}].
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.veldefen.smart.heatpump.model.constant.HttpPathConstant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class PluginApi {
    /** id, type and version of each sample plug-in. */
    private static final Object[][] SEED = {{Store.PANEL_PLUGIN_ID, "device", 1}, {900, "order", 1}};

    static void register(ApiServer api) {
        for (Object[] seed : SEED) {
            File dir = new File("stubs/plugins/" + seed[0]);
            if (!dir.isDirectory()) continue;
            byte[] zip = zip(dir);
            String path = "plugins/" + seed[0] + ".zip";
            JSONObject plugin = new JSONObject();
            plugin.put("id", seed[0]);
            plugin.put("type", seed[1]);
            plugin.put("version", seed[2]);
            plugin.put("downloadUrl", path);
            api.store.plugins.add(plugin);
            api.routeRaw(path, exchange -> ApiServer.send(exchange, 200, "application/zip", zip));
        }
        api.route(HttpPathConstant.getPluginLatestVersionUrl, call -> api.store.plugins);
    }

    private static byte[] zip(File dir) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (File file : dir.listFiles()) {
                out.putNextEntry(new ZipEntry(file.getName()));
                out.write(Files.readAllBytes(file.toPath()));
                out.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
