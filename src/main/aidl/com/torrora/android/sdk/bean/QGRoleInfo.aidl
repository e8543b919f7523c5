package com.torrora.android.sdk.bean;

parcelable QGRoleInfo;
