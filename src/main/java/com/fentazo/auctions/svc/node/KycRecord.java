/*
 * Carries an identity-document file and a type value, and turns them into the parts of a multipart
 * upload. getMultipartBodyPart wraps the file under the form field "documents", with an image
 * media type taken from the file's extension. getRequestBody supplies the accompanying "type"
 * field. The multipart method needs documents set first, or it throws NullPointerException.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class KycRecord implements Parcelable {

    public static final Creator<KycRecord> CREATOR = new Creator<KycRecord>() {
        @Override
        public KycRecord createFromParcel(Parcel in) {
            return new KycRecord(in);
        }

        @Override
        public KycRecord[] newArray(int size) {
            return new KycRecord[size];
        }
    };

    @Expose
    @SerializedName("documents")
    private File documents;
    @Expose
    @SerializedName("type")
    private String type;

    public KycRecord() {
    }

    public MultipartBody.Part getMultipartBodyPart() {
        // For example, "Scan.JPG" keeps ".JPG" from its last dot, lowercases it and drops the dot,
        // giving "image/jpg"; a name without a dot makes substring(-1) throw
        // StringIndexOutOfBoundsException.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/" + getDocuments().getName()
                                                                                     .substring(
                                                                                             getDocuments().getName()
                                                                                                           .lastIndexOf(
                                                                                                                   "."))
                                                                                     .toLowerCase()
                                                                                     .replace(".", "")),
                                                     getDocuments());
        String filename = getDocuments().getName();
        // The uploaded part keeps the file's own name as its filename.
        return MultipartBody.Part.createFormData("documents", filename, requestFile);
    }

    public Map<String, RequestBody> getRequestBody() {

        Map<String, RequestBody> map = new HashMap<>();
        // Always sends the fixed text "kyc", whatever the type field holds.
        map.put("type", RequestBody.create(MediaType.parse("text/plain"), "kyc"));
        return map;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // File is Serializable, so writeValue stores it through Java serialization, and readValue
        // restores it the same way.
        dest.writeValue(documents);
        dest.writeString(type);
    }

    public KycRecord(Parcel in) {
        documents = (File) in.readValue(File.class.getClassLoader());
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public File getDocuments() {
        return documents;
    }

    public String getType() {
        return type;
    }

    public void setDocuments(File documents) {
        this.documents = documents;
    }

    public void setType(String type) {
        this.type = type;
    }
}
