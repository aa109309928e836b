/*
 * Mutable holder of a Multimap of form fields, which is null until assigned.
 */
package http;

import com.koushikdutta.async.http.Multimap;

/**
 * A URL-encoded form body; parameters holds its fields once read.
 */
public final class FormBody {
    public Multimap parameters;
}
