/*
 * Holds one action of a UI entity, made of its name, method list, target, type, title, input
 * fields, classes and key, and lets Android carry it across a Parcel. A Parcel has no field names,
 * so writeToParcel and the private Parcel constructor must handle the same eight values in the
 * same order. Any change to one must be mirrored in the other.
 */
package com.welravel.rangoauthentication.uimodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RangoUiAction implements Parcelable {
    public String name;
    private List<String> methods;
    public String href;
    public String type;
    private String title;
    public List<RangoUiField> fields;
    private String classes;
    private String key;

    public RangoUiAction(String name, List<String> methods, String href, String type, String title, List<RangoUiField> fields, String classes, String key) {
        this.name = name;
        this.methods = methods;
        this.href = href;
        this.type = type;
        this.title = title;
        this.fields = fields;
        this.classes = classes;
        this.key = key;
    }

    private RangoUiAction(Parcel in) {
        name = in.readString();
        methods = in.createStringArrayList();
        href = in.readString();
        type = in.readString();
        title = in.readString();

        // readList only appends into an existing list, so the list is created first. A null fields
        // list written by writeList comes back as an empty list, while a null methods list stays
        // null through createStringArrayList.
        fields = new ArrayList<>();
        in.readList(fields, RangoUiField.class.getClassLoader());

        classes = in.readString();
        key = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeStringList(methods);
        dest.writeString(href);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeList(fields);
        dest.writeString(classes);
        dest.writeString(key);
    }

    public static final Creator<RangoUiAction> CREATOR = new Creator<RangoUiAction>() {
        public RangoUiAction createFromParcel(Parcel in) {
            return new RangoUiAction(in);
        }

        public RangoUiAction[] newArray(int size) {
            return new RangoUiAction[size];
        }
    };
}
