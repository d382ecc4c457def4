/*
 * Static access to the bundled templates through the application context; every call parses the
 * asset file again and returns a new list.
 */
package repository;

import java.util.ArrayList;

import app.AppContext;
import model.TemplateGroup;
import storage.TemplateStorage;

/**
 * The template list for callers without a context of their own.
 */
public class TemplateRepository {
    public static ArrayList<TemplateGroup> getAll() {
        return TemplateStorage.loadLocal(AppContext.application);
    }
}
