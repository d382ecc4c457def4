/*
 * Appends model to list and returns a newly constructed CoverTemplate, not the one just added.
 */
package app.callbacks;

import java.util.ArrayList;

import app.model.CoverTemplate;

public final class ListHelper {
    public static CoverTemplate addAndCreate(ArrayList<CoverTemplate> list, CoverTemplate model) {
        list.add(model);
        return new CoverTemplate();
    }
}
