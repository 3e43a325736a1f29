package com.p.launcher.model;

/** The launcher's loaded model (workspace items, apps); the preview only passes it on. */
public class BgDataModel {
}
