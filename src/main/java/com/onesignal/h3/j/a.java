/*
 * Declares eight abstract operations over notification objects, a set of string ids and a
 * name-keyed list of influences. Every behavior comes from implementing classes.
 */
package com.onesignal.h3.j;

import com.onesignal.v1;

import java.util.List;
import java.util.Set;

public interface a {
    void a(com.onesignal.h3.k.b notification);

    List<com.onesignal.g3.f.a> b(String name, List<com.onesignal.g3.f.a> influences);

    List<com.onesignal.h3.k.b> c();

    void d(Set<String> notificationIds);

    void e(com.onesignal.h3.k.b notification);

    Set<String> f();

    void g(com.onesignal.h3.k.b notification);

    void h(String method, int code, com.onesignal.h3.k.b notification, v1 responseHandler);
}
