package com.welravel.uma.app;

import android.app.Activity;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.uma.AppLifecycleTracker;
import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.app.configuration.adapters.ConfigurationAdapter;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.app.services.SkyQService;
import com.welravel.uma.services.SideloadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's graph after start-up: the configuration start-up would have loaded is stored, the app
 * builds its graph (as when start-up completes), every accessor of that graph answers, and the
 * main activity then opens without being sent back to start-up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class AppGraphTest {
    private final SkyQUmaApplication app = (SkyQUmaApplication) RuntimeEnvironment.getApplication();

    /**
     * The next test starts as a fresh process does: not started up.
     */
    @After
    public void tearDown() throws Exception {
        Field startedUp = AppLifecycleTracker.class.getDeclaredField("startedUp");
        startedUp.setAccessible(true);
        startedUp.set(null, false);
    }

    private void startUp() throws Exception {
        // Android creates the manifest's content provider before the app's onCreate (it sets the
        // content URIs); Robolectric creates it when first asked for.
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".contentprovider").close();
        UmaConfigurationModel model = new UmaConfigurationModel();
        fill(model, 0);
        model.mQmsConfiguration.qmsVersion = 4; // the QMS version whose cells the app builds
        model.mMarketingModel = null; // no marketing message running
        MenuNode home = node("Home", MenuNode.HOMEPAGE);
        home.defaultSelection = true;
        MenuNode recordings = node("Recordings", "recs");
        recordings.defaultOfflineSelection = true;
        model.mMenuConfiguration.nodes = Arrays.asList(home, node("TV Guide", "tv"), recordings,
                node("Downloads", "downloads"), node("Settings", "settings"));
        // What start-up does before it completes: the clock step connects the time source, the
        // territory and the configuration are stored.
        app.getBootstrapComponent().getTimeSource().isConnected();
        app.getBootstrapComponent().getTerritoryStorage().setTerritory(Territory.UK);
        app.getBootstrapComponent().getConfiguration()
                .saveConfig(new ConfigurationAdapter(model, null));
        // Android hands the app its own services' binders when it binds them (the box service
        // is bound once the app's graph is there).
        bindAsAndroidDoes(SideloadService.class);
        app.onStepComplete();
        app.onStepFailed();
        bindAsAndroidDoes(SkyQService.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MenuNode node(String name, String type) {
        MenuNode node = new MenuNode();
        node.name = name;
        node.type = type;
        return node;
    }

    private void bindAsAndroidDoes(Class<? extends Service> type) {
        Intent intent = new Intent(app, type);
        IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), binder);
    }

    @Test
    public void everyAccessorOfTheStartedGraphAnswers() throws Exception {
        startUp();
        ApplicationComponent graph = app.getAppRootComponent();
        assertNotNull(graph);
        List<String> failures = new ArrayList<>();
        for (Method method : ApplicationComponent.class.getMethods()) {
            if (method.getParameterTypes().length != 0) {
                continue;
            }
            if (method.getName().equals("getBoxController")) {
                continue; // the session with the box: there only while a box is connected
            }
            try {
                Object value = method.invoke(graph);
                if (value == null && !method.getReturnType().isPrimitive()) {
                    failures.add(method.getName() + ": null");
                }
            } catch (InvocationTargetException e) {
                failures.add(method.getName() + ": " + describe(e.getCause()));
            }
        }
        for (String failure : failures) {
            System.out.println("  " + failure);
        }
        assertEquals(new ArrayList<String>(), failures);
    }

    @Test
    public void mainActivityOpensOnceStartedUp() throws Exception {
        startUp();
        Activity activity = Robolectric.buildActivity(UmaActivity.class,
                UmaActivity.createIntent(app, null, true, false, false, false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Main screen: " + texts);
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/main-screen.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertFalse(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.uma_fragment_container));
    }

    private static String describe(Throwable t) {
        StackTraceElement[] trace = t.getStackTrace();
        return t + (trace.length > 0 ? " at " + trace[0] : "") + (trace.length > 1 ? " < " + trace[1] : "")
                + (trace.length > 2 ? " < " + trace[2] : "");
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Gives each configuration section that the server would send an empty instance (the app's
     * own defaults), so the graph can be built without the configuration server.
     */
    private static void fill(Object target, int depth) throws Exception {
        if (depth > 4) {
            return;
        }
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                Class<?> fieldType = field.getType();
                field.setAccessible(true);
                if ((fieldType == Boolean.class || fieldType == Integer.class) && field.get(target) == null) {
                    field.set(target, fieldType == Boolean.class ? (Object) Boolean.FALSE : (Object) 0);
                    continue;
                }
                if (fieldType == String.class) {
                    if (field.get(target) == null
                            && field.getName().toLowerCase().matches(".*(url|host|endpoint|domain).*")) {
                        // A server that is not there: requests fail as they do offline.
                        field.set(target, "http://127.0.0.1:9/");
                    }
                    continue;
                }
                if (fieldType.isPrimitive() || fieldType.isEnum() || fieldType.isInterface()
                        || Modifier.isAbstract(fieldType.getModifiers())
                        || !fieldType.getName().startsWith("com.welravel")) {
                    continue;
                }
                field.setAccessible(true);
                if (field.get(target) != null) {
                    continue;
                }
                Object value;
                try {
                    Constructor<?> constructor = fieldType.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    value = constructor.newInstance();
                } catch (NoSuchMethodException e) {
                    continue;
                }
                field.set(target, value);
                fill(value, depth + 1);
            }
        }
    }
}
