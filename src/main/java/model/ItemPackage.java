/*
 * A plain record mirroring one stored package row; all fields are public and are set by the
 * caller.
 */
package model;

/**
 * An installed store package: a row of the ItemPackage table. data is the package's folder under
 * AppConfig.basePath.
 */
public class ItemPackage {
    public long id;
    public String idStr;
    public long lastModified;
    public String status;
    public String name;
    public String type;
    public String thumbnail;
    public String data;
}
