// Backend replacement, image part: the media host's avatars and covers (the data file's avatar_url
// and cover_url). Each image the data file names is a plain one made from its id: a solid PNG of one
// colour (the hue from the id; avatars lighter than covers). A path the data file doesn't name is 404.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

final class Images {
    private static final int SIZE = 64;

    private Images() {
    }

    static void register(BackendServer server) {
        server.register("/avatar/*", call -> image(server, call, 0.85f));
        server.register("/cover/*", call -> image(server, call, 0.55f));
    }

    private static BackendServer.Reply image(BackendServer server, BackendServer.Call call, float brightness)
            throws IOException {
        if (!names(server.data(), call.path)) {
            return BackendServer.Reply.status(404, BackendServer.Reply.error(404, "no image " + call.path));
        }
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        String id = name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
        // spread over the hues, so neighbouring ids (6901, 6902) differ
        int rgb = java.awt.Color.HSBtoRGB(((id.hashCode() * 0x9E3779B9) >>> 24) / 256f, 0.6f, brightness);
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new BackendServer.Reply(200, "image/png", out.toByteArray());
    }

    /** Whether some URL of the data file has this path on the media host. */
    private static boolean names(JsonElement element, String path) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : ((JsonObject) element).entrySet()) {
                if (names(e.getValue(), path)) return true;
            }
        } else if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                if (names(e, path)) return true;
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            return element.getAsString().endsWith(".example" + path);
        }
        return false;
    }
}
