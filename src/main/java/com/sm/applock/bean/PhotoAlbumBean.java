/*
 * A greenDAO entity keyed by the string mId. It stores a name, a type string and a list of file
 * paths. The list column is written as JSON text through PathListConverter, and read back into a
 * list when the entity loads. The getters and setters pass references straight through, with no
 * copying or checking.
 */
package com.sm.applock.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * 私密相册：type "0" 照片，其它为视频；photoPathList 是加密后存放的文件路径，库里存成一段 JSON 文本。
 */
@Entity
public class PhotoAlbumBean {
    @Id
    private String mId;
    private String name;
    private String type;
    /**
     * With columnType String, a list such as ["/x/a", "/x/b"] is stored as that JSON text in a
     * single column.
     */
    @Convert(converter = PathListConverter.class, columnType = String.class)
    private List<String> photoPathList;

    public PhotoAlbumBean(String mId, String name, String type, List<String> photoPathList) {
        this.mId = mId;
        this.name = name;
        this.type = type;
        this.photoPathList = photoPathList;
    }

    public PhotoAlbumBean() {
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this entity and are written on
     * its next save.
     */
    public List<String> getPhotoPathList() {
        return photoPathList;
    }

    public void setPhotoPathList(List<String> photoPathList) {
        this.photoPathList = photoPathList;
    }

    /**
     * List<String> 与 JSON 文本互转；读出的是可修改的 ArrayList（DbManager 会往里 addAll）。
     */
    public static class PathListConverter implements PropertyConverter<List<String>, String> {
        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            // Gson builds an ArrayList for a List type, which keeps the result modifiable. A null
            // column stays null, and "[]" becomes an empty list.
            return databaseValue == null ? null : new Gson().<List<String>>fromJson(databaseValue, new TypeToken<List<String>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            // A null list is stored as a null column, while an empty list becomes "[]", so the two
            // stay distinct after a reload.
            return entityProperty == null ? null : new Gson().toJson(entityProperty);
        }
    }
}
