package org.talvitia.sns;

import android.support.v4.app.FragmentActivity;

// SKELETON: to be completed (issue 5)
public class InfoActivity extends FragmentActivity {
}
