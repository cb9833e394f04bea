package com.google.android.gms.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public final class h extends c.a {
    private Fragment a;

    private h(Fragment fragment) {
        this.a = fragment;
    }

    public static h a(Fragment fragment) {
        if (fragment != null) {
            return new h(fragment);
        }
        return null;
    }

    @Override
    public final void a(Intent intent) {
        this.a.a(intent);
    }

    @Override
    public final void a(Intent intent, int requestCode) {
        this.a.a(intent, requestCode);
    }

    @Override
    public final void a(d value) {
        ((View) e.a(value)).setOnCreateContextMenuListener(this.a);
    }

    @Override
    public final void a(boolean hasMenu) {
        this.a.c(hasMenu);
    }

    @Override
    public final d a() {
        return e.a(this.a.k());
    }

    @Override
    public final Bundle b() {
        return this.a.h();
    }

    @Override
    public final void b(d value) {
        Fragment.a((View) e.a(value));
    }

    @Override
    public final void b(boolean retainInstance) {
        this.a.d(retainInstance);
    }

    @Override
    public final int c() {
        return this.a.f();
    }

    @Override
    public final void c(boolean userVisibleHint) {
        this.a.b(userVisibleHint);
    }

    @Override
    public final c d() {
        return a(this.a.m());
    }

    @Override
    public final void d(boolean userVisibleHint) {
        this.a.e(userVisibleHint);
    }

    @Override
    public final d e() {
        return e.a(this.a.l());
    }

    @Override
    public final boolean f() {
        return this.a.v();
    }

    @Override
    public final String g() {
        return this.a.g();
    }

    @Override
    public final c h() {
        return a(this.a.i());
    }

    @Override
    public final int i() {
        return this.a.j();
    }

    @Override
    public final boolean j() {
        return this.a.w();
    }

    @Override
    public final d k() {
        return e.a(this.a.A());
    }

    @Override
    public final boolean l() {
        return this.a.n();
    }

    @Override
    public final boolean m() {
        return this.a.o();
    }

    @Override
    public final boolean n() {
        return this.a.t();
    }

    @Override
    public final boolean o() {
        return this.a.q();
    }

    @Override
    public final boolean p() {
        return this.a.p();
    }

    @Override
    public final boolean q() {
        return this.a.r();
    }

    @Override
    public final boolean r() {
        return this.a.s();
    }
}
