/*
 * Parses the bundled templates JSON into TemplateGroup objects. Each entry gives a frame asset, a
 * size and slot rectangles, and each slot becomes an OverlayItem in the group's images. Any read
 * or parse error ends the load with an unchecked exception.
 */
package storage;

import android.content.Context;
import android.graphics.RectF;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.editor.overlay.OverlayItem;
import model.TemplateGroup;

/**
 * Reads the templates from assets/templates.json, in file order (slot counts ascending).
 */
public class TemplateStorage {
    public static ArrayList<TemplateGroup> loadLocal(Context context) {
        ArrayList<TemplateGroup> templates = new ArrayList<>();
        try (InputStream in = context.getAssets().open("templates.json")) {
            // available() is taken as the whole asset size; the loop then fills the array, as one
            // read may return fewer bytes than asked.
            byte[] data = new byte[in.available()];
            int read = 0;
            while (read < data.length) {
                read += in.read(data, read, data.length - read);
            }
            JSONArray list = new JSONObject(new String(data, StandardCharsets.UTF_8)).getJSONArray("templates");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                TemplateGroup template = new TemplateGroup();
                template.frameImage = "assets://" + item.getString("frame");
                template.width = item.getInt("width");
                template.height = item.getInt("height");
                JSONArray slots = item.getJSONArray("slots");
                for (int j = 0; j < slots.length(); j++) {
                    JSONArray bounds = slots.getJSONArray(j);
                    OverlayItem slot = new OverlayItem();
                    // Each slot is left, top, right, bottom; e.g. [0, 0, 640, 360] is the top-left
                    // 640 × 360 area.
                    slot.bounds = new RectF((float) bounds.getDouble(0), (float) bounds.getDouble(1),
                            (float) bounds.getDouble(2), (float) bounds.getDouble(3));
                    template.images.add(slot);
                }
                templates.add(template);
            }
        } catch (Exception e) {
            // No partial list is ever returned; callers get every template or an exception.
            throw new IllegalStateException("Cannot read assets/templates.json", e);
        }
        return templates;
    }
}
