package com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity;

import app.callbacks.BaseActivity;

/**
 * The editor (issue 8 completes it).
 */
public class FrameDetailActivity extends BaseActivity {
}
