package com.zenrolio.autoreply;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.judemanutd.autostarter.AutoStartPermissionHelper;
import com.zenrolio.autoreply.Activities.AboutActivity;
import com.zenrolio.autoreply.Activities.AppSupportedActivity;
import com.zenrolio.autoreply.Activities.EditdefaultMessageActivity;
import com.zenrolio.autoreply.Activities.NotWorkingActivity;
import com.zenrolio.autoreply.InAppPurchase.InAppActivity;
import com.zenrolio.autoreply.NotiHandler.services.NotificationCollectorMonitorService;
import com.zenrolio.autoreply.prefs.FirstRunPrefs;
import com.zenrolio.autoreply.util.SystemSettingsHelper;
import com.zenrolio.autoreply.fragments.ContactsFragment;
import com.zenrolio.autoreply.fragments.HomeFragment;
import com.zenrolio.autoreply.fragments.SupportedAppsFragment;

/**
 * Hosts the tabbed home screen and the navigation drawer. Every drawer item is routed through
 * onNavigationItemSelected because onCreate registers this activity as the listener.
 */
public class MainActivity extends AppCompatActivity
    implements NavigationView.OnNavigationItemSelectedListener {
  /**
   * Runs only on API 23 and above. The system dialog is started only while the package is still
   * optimized, so calling this again after the user agreed does nothing.
   */
  @SuppressLint("BatteryLife")
  public void requestIgnoreBatteryOptimization(){
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

      Intent intent = new Intent();
      String packageName = getPackageName();
      PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
      // getSystemService may return null, and in that case no request is made.
      if (pm != null && !pm.isIgnoringBatteryOptimizations(packageName)) {

        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // The request action needs a package URI naming this app, e.g. "package:" plus
        // getPackageName().
        intent.setData(Uri.parse("package:" + packageName));
        startActivity(intent);
      }
    }
  }

  /**
   * Shown only on first run, and only when autoStartHelper.isAutoStartPermissionAvailable returns true. The Ok handler passes
   * the application context instead of this activity.
   */
  public void showAutoStartDialog(){
      AlertDialog.Builder builder =new AlertDialog.Builder(MainActivity.this);
      builder.setCancelable(true);
      builder.setTitle(Html.fromHtml("Auto Start Permission"));
      builder.setMessage(Html.fromHtml("Auto start permission is required to work properly."));
      builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
          AutoStartPermissionHelper.getInstance().getAutoStartPermission(getApplicationContext());
        }
      });
      AlertDialog alertDialog =builder.create();
      alertDialog.show();
  }

    /**
     * Any failure to launch a viewer, such as no app handling the URI, becomes a short toast
     * instead of a crash.
     */
    public void openUrl(String url) {
        final Intent viewIntent =
                new Intent("android.intent.action.VIEW", Uri.parse(url));
        try {
            startActivity(viewIntent);
        } catch (Exception e) {
            Toast.makeText(MainActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Each branch opens a screen or intent, then falls through to close the drawer. Unknown ids do
     * nothing but still close it. Always returns true, so the tapped item counts as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
    Intent intent;
    //Handle navigation view item clicks here.
    int id = item.getItemId();

    if (id == R.id.nav_rate) {
        // The store link is built from getPackageName, so it follows the installed package id.
        final String urlString ="https://play.google.com/store/apps/details?id="+getPackageName();
        final Intent viewIntent =
                new Intent("android.intent.action.VIEW", Uri.parse(urlString));
        try {
           startActivity(viewIntent);
        } catch (Exception e) {
            Toast.makeText(MainActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
        } else if (id == R.id.nav_share) {
            String urlString ="https://play.google.com/store/apps/details?id="+getPackageName();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, urlString);
            try {
                // The chooser lets the user pick the target app each time instead of a remembered
                // default.
                startActivity(Intent.createChooser(share, "Share"));
            } catch (Exception e) {
                Toast.makeText(MainActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.nav_more) {
             intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Dev"));
             try {
                 startActivity(intent);
             } catch (Exception e) {
                 Toast.makeText(MainActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
             }

        }

        else if (id == R.id.nav_help) {
            AlertDialog.Builder builder =new AlertDialog.Builder(MainActivity.this);
            builder.setCancelable(true);
            builder.setTitle(Html.fromHtml("<font color = purple><b>How it's work?</b></font>"));
            builder.setMessage(Html.fromHtml("Enable auto reply switch. Give notification permission. Select desired contacts options. It will send auto reply to your contacts"));
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            AlertDialog alertDialog =builder.create();
            alertDialog.show();
        } else if (id == R.id.nav_exit) {
            // Uses the base back handling rather than an explicit finish, so the activity closes
            // only when nothing else is on the back stack.
            super.onBackPressed();

        } else if (id == R.id.nav_supprted) {
            SystemSettingsHelper.openActivity(MainActivity.this, AppSupportedActivity.class);

        }
        else if	(id == R.id.nav_edit) {
            SystemSettingsHelper.openActivity(MainActivity.this, EditdefaultMessageActivity.class);

        }

        else if (id == R.id.nav_notWorking) {
            SystemSettingsHelper.openActivity(MainActivity.this, NotWorkingActivity.class);

        }
        else if (id == R.id.nav_WD) {
            openUrl("https://play.google.com/store/apps/details?id=com.sampledev.whatsdirect");

        }
        else if (id == R.id.nav_auto) {
            openUrl("https://play.google.com/store/apps/details?id=com.sampledev.whatsdeleted");

        }
        else if (id == R.id.nav_cleaner) {
            openUrl("https://play.google.com/store/apps/details?id=com.sampledev.whatscleaner");

        }

        // Runs after every branch, including nav_exit.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics.getInstance(this);
        // The adapter gets the activity as context because it resolves tab titles from resources.
        HomePagerAdapter homePagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(homePagerAdapter);
        // A limit of 2 keeps all three tabs alive once created, so switching tabs does not rebuild
        // them.
        viewPager.setOffscreenPageLimit(2);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the application context, unlike the drawer entries.
                SystemSettingsHelper.openActivity(getApplicationContext(), NotWorkingActivity.class);


            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Runs once per install. The flag is cleared only after both prompts were requested, so if
        // the app stops before the flag is cleared, they appear again on the next launch.
        if (FirstRunPrefs.isFirstTime(this)) {
            requestIgnoreBatteryOptimization();
            AutoStartPermissionHelper autoStartHelper = AutoStartPermissionHelper.getInstance();
        if(autoStartHelper.isAutoStartPermissionAvailable(this)) {
            showAutoStartDialog();
        }
            FirstRunPrefs.setFirstTime(this,false);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id. nav_aboutApp) {
            SystemSettingsHelper.openActivity(getApplicationContext(), AboutActivity.class);

            return true;
        }
       else if (id == R.id. nav_purchase) {
            Intent intent = new Intent(MainActivity.this, InAppActivity.class);
            startActivity(intent);
            return true;

        }

      else if (id == R.id. nav_supported_apps) {
            SystemSettingsHelper.openActivity(MainActivity.this, AppSupportedActivity.class);
            return true;
        }

        else if (id == R.id. nav_notWorking) {
            SystemSettingsHelper.openActivity(MainActivity.this, NotWorkingActivity.class);
            return true;

        }
        // Unmatched ids also return true, so every menu event is treated as consumed.
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Started on every resume, not only on create, so coming back to the app starts the
        // monitor again if it had stopped.
        startService(new Intent( this , NotificationCollectorMonitorService.class));

    }
    /**
     * Pager adapter that returns a fragment corresponding to
     * one of the tabs.
     */
    public class HomePagerAdapter extends FragmentPagerAdapter {

        /**
         * The order must match getItem: index 0 home, 1 contacts, 2 supported apps. getCount returns 3, so
         * every requested position stays inside this array.
         */
        private int[] tabTitles = new int[]{R.string.tab_text_home,
                R.string.tab_text_contact, R.string.tab_text_supported_apps};
        private final Context context;

        public HomePagerAdapter(Context context, FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {

            // Any position other than 0 or 1 yields SupportedAppsFragment, so adding a tab needs getCount
            // and tabTitles changed together.
            if (position == 0)
                return new HomeFragment();
          else if (position == 1)
                return new ContactsFragment();
            else {
                return new SupportedAppsFragment();
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position of 3 or more would throw ArrayIndexOutOfBoundsException. The pager asks
            // only for positions below getCount().
            return context.getResources().getString(tabTitles[position]);
        }
    }


}
