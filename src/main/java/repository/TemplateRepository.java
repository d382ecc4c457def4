package repository;

import java.util.ArrayList;

import j9.AppContext;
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
