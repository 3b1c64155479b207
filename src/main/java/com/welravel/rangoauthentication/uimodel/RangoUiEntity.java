/*
 * Represents a tree-shaped UI entity that carries classes, properties, links, actions and a list
 * of child entities of the same type, and parcels the whole tree recursively. writeList parcels
 * each child with that child's own writeToParcel, so nesting depth is bounded only by the data.
 * The private constructor reads the eight values back in exactly the order writeToParcel writes
 * them.
 */
package com.welravel.rangoauthentication.uimodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RangoUiEntity implements Parcelable {
    public List<String> classes;
    public List<RangoUiEntity> entities;
    public RangoUiProperty properties;
    public List<RangoUiLink> links;
    public List<RangoUiAction> actions;
    private String title;
    private String rel;
    private String type;

    public RangoUiEntity(List<String> classes, List<RangoUiEntity> entities, RangoUiProperty properties, List<RangoUiLink> links, List<RangoUiAction> actions, String title, String rel, String type) {
        this.classes = classes;
        this.entities = entities;
        this.properties = properties;
        this.links = links;
        this.actions = actions;
        this.title = title;
        this.rel = rel;
        this.type = type;
    }

    private RangoUiEntity(Parcel in) {
        classes = in.createStringArrayList();

        // readList appends into the given list, so each list is created before the read. A null
        // list written by writeList is restored as an empty list, unlike classes, which
        // createStringArrayList returns as null.
        entities = new ArrayList<>();
        in.readList(entities, RangoUiEntity.class.getClassLoader());

        properties = in.readParcelable(RangoUiProperty.class.getClassLoader());

        links = new ArrayList<>();
        in.readList(links, RangoUiLink.class.getClassLoader());

        actions = new ArrayList<>();
        in.readList(actions, RangoUiAction.class.getClassLoader());

        title = in.readString();
        rel = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(classes);
        dest.writeList(entities);
        dest.writeParcelable(properties, flags);
        dest.writeList(links);
        dest.writeList(actions);
        dest.writeString(title);
        dest.writeString(rel);
        dest.writeString(type);
    }

    public static final Creator<RangoUiEntity> CREATOR = new Creator<RangoUiEntity>() {
        public RangoUiEntity createFromParcel(Parcel in) {
            return new RangoUiEntity(in);
        }

        public RangoUiEntity[] newArray(int size) {
            return new RangoUiEntity[size];
        }
    };
}
