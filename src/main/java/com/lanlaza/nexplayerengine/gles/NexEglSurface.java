/*
 * Wraps one EGL10 window surface and delegates every EGL call to the nested EglManager, which owns
 * the display, config and context. The manager's constructor initializes the default display. It
 * creates a GLES3 context when FLAG_TRY_GLES3 is set and that succeeds, and otherwise a GLES2
 * context, throwing if that fails. NexEglSurface creates its window surface from a SurfaceHolder
 * at construction, and makeCurrent and swapBuffers act on that surface with the manager's context.
 * release destroys the EGL surface and can also release the Android Surface; the manager is
 * released separately, with finalize as a fallback.
 */
package com.lanlaza.nexplayerengine.gles;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lanlaza.nexplayerengine.NexLog;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

@TargetApi(Build.VERSION_CODES.FROYO)
public class NexEglSurface {
	/**
	 * Marks that no EGL surface exists; createWindowSurface refuses to run unless this is set.
	 */
	private EGLSurface mEGLSurface = EglManager.EGL_NO_SURFACE;
	/**
	 * A negative size means unknown, so the getters query EGL instead.
	 */
	private int mWidth = -1;
	private int mHeight = -1;
	protected static final String LOG_TAG = "NexSurfaceTextureView";
	private Surface mSurface;
	/**
	 * Decides whether release() also releases the Android Surface taken from the holder.
	 */
	private boolean mReleaseSurface;
	protected EglManager mEglManager;

	public NexEglSurface(EglManager eglManager, SurfaceHolder surfaceHolder, boolean releaseSurface) {
		mEglManager = eglManager;
		// The holder itself is the native window passed to EGL, and it must be one of the types
		// the manager accepts.
		createWindowSurface(surfaceHolder);
		mSurface = surfaceHolder.getSurface();
		mReleaseSurface = releaseSurface;
	}

	public void createWindowSurface (Object nativeWindow) {
		if (mEGLSurface != EglManager.EGL_NO_SURFACE) {
			throw new IllegalStateException("surface already created");
		}
		mEGLSurface = mEglManager.createWindowSurface(nativeWindow);
	}

	public int getWidth() {
		return mWidth < 0 ? mEglManager.querySurface(mEGLSurface, EGL10.EGL_WIDTH) : mWidth;
	}

	public int getHeight() {
		return mHeight < 0 ? mEglManager.querySurface(mEGLSurface, EGL10.EGL_HEIGHT) : mHeight;
	}

	/**
	 * Resetting to EGL_NO_SURFACE allows createWindowSurface to be called again afterwards.
	 */
	public void releaseEglSurface() {
		mEglManager.releaseSurface(mEGLSurface);
		mEGLSurface = EglManager.EGL_NO_SURFACE;
		mWidth = mHeight = -1;
	}

	/**
	 * make our EGL context and surface current.
	 */
	public void makeCurrent() {
		mEglManager.makeCurrent(mEGLSurface);

	}
	public boolean swapBuffers() {
		// A failed swap is only logged; the caller decides what to do with the false result.
		boolean rc = mEglManager.swapBuffers(mEGLSurface);
		if (!rc) {
			NexLog.d(LOG_TAG, "WARNING: swapBuffers() failed");
		}
		return rc;
	}

	public void release() {
		releaseEglSurface();
		if (mSurface != null) {
			// Surface.release exists only from API 14, hence the version check.
			if (mReleaseSurface && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
				mSurface.release();
			}
			mSurface = null;
		}
	}

	/**
	 * Manager for EGL contexts and surfaces
	 */
	@TargetApi(Build.VERSION_CODES.FROYO)
	public final static class EglManager {
		private EGL10 mEgl;
		private EGLDisplay mEGLDisplay = EGL_NO_DISPLAY;
		private EGLContext mEGLContext = EGL_NO_CONTEXT;
		private EGLConfig mEGLConfig = null;
		/**
		 * Set to 3 or 2 by the constructor, depending on which context was created.
		 */
		private int mGlVersion = -1;

		/**
		 * Bit flag for the constructor's flags argument; any other bits are ignored.
		 */
		public final static int FLAG_TRY_GLES3 = 2;

		private static Object EGL_DEFAULT_DISPLAY = EGL10.EGL_DEFAULT_DISPLAY;
		private static EGLContext EGL_NO_CONTEXT = EGL10.EGL_NO_CONTEXT;
		private static EGLDisplay EGL_NO_DISPLAY = EGL10.EGL_NO_DISPLAY;
		private static EGLSurface EGL_NO_SURFACE = EGL10.EGL_NO_SURFACE;

		/**
		 * Creates a manager without a shared context and without flags.
		 */
		public EglManager() {
			this(null, 0);
		}

		public EglManager(EGLContext sharedConext, int flags) {
			int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

			if (mEGLDisplay != EGL_NO_DISPLAY) {
				throw new RuntimeException("EGL already set up");
			}
			if (sharedConext == null) {
				sharedConext = EGL_NO_CONTEXT;
			}
			mEgl = (EGL10) EGLContext.getEGL();
			mEGLDisplay = mEgl.eglGetDisplay (EGL_DEFAULT_DISPLAY);
			if (mEGLDisplay == EGL_NO_DISPLAY) {
				throw new RuntimeException ("unable to get EGL14 display");
			}
			int[] version = new int[2];
			// On success the array receives the EGL major and minor version.
			if (!mEgl.eglInitialize(mEGLDisplay, version)) {
				mEGLDisplay = null;
				throw new RuntimeException ("eglInitialize failed");
			}

			// Try to get a GLES3 context, if requested.
			if ((flags & FLAG_TRY_GLES3) != 0) {
				EGLConfig config = getConfig (3);
				if (config != null) {
					int[] attrib3_list = {
							EGL_CONTEXT_CLIENT_VERSION, 3,
							EGL10.EGL_NONE
					};
					EGLContext ctx3 = mEgl.eglCreateContext(mEGLDisplay, config, sharedConext, attrib3_list);
					// The error code, not the returned context, decides success; on any error the
					// GLES3 attempt is dropped and the GLES2 path below runs.
					int err = mEgl.eglGetError();
					if (err == EGL10.EGL_SUCCESS) {
						mEGLConfig = config;
						mEGLContext = ctx3;
						mGlVersion = 3;
					}
				}
			}

			// Try to get a GLES2 context, if we didn't get a GLES3 context.
			if (mEGLContext == EGL_NO_CONTEXT) {
				EGLConfig config = getConfig (2);
				if (config == null) {
					throw new RuntimeException ("Unable to find a suitable EGLConfig");
				}
				int[] attrib2_list = {
						EGL_CONTEXT_CLIENT_VERSION, 2,
						EGL10.EGL_NONE
				};
				EGLContext ctx = mEgl.eglCreateContext(mEGLDisplay, config, sharedConext, attrib2_list);
				// Unlike the GLES3 attempt, a failure here throws, since there is no further
				// fallback.
				checkEglError("eglCreateContext");
				mEGLConfig = config;
				mEGLContext = ctx;
				mGlVersion = 2;
			}
			int[] values = new int[1];
			// Queries the client version of the context actually created; used only for the log
			// line.
			mEgl.eglQueryContext (mEGLDisplay, mEGLContext, EGL_CONTEXT_CLIENT_VERSION, values);
			NexLog.d(LOG_TAG, "EGLContext created, client version " + values[0]);
		}

		private EGLConfig getConfig(int version) {
			int EGL_OPENGL_ES2_BIT = 4;
			int EGL_OPENGL_ES3_BIT = 0x00000040;

			// The ES2 bit is always required, and version 3 adds the ES3 bit, so a GLES3 config
			// must support both.
			int renderableType = EGL_OPENGL_ES2_BIT;
			if (version >= 3) {
				renderableType |= EGL_OPENGL_ES3_BIT;
			}

			// Requests 8 bits per RGBA channel; EGL reads the list up to the first EGL_NONE.
			int[] attribList = {
					EGL10.EGL_RED_SIZE, 8,
					EGL10.EGL_GREEN_SIZE, 8,
					EGL10.EGL_BLUE_SIZE, 8,
					EGL10.EGL_ALPHA_SIZE, 8,
					EGL10.EGL_RENDERABLE_TYPE, renderableType,
					EGL10.EGL_NONE, 0,
					EGL10.EGL_NONE
			};
			EGLConfig[] configs = new EGLConfig[1];
			int[] numConfigs = new int[1];
			// Asks for one matching config. If the call succeeds but finds none, configs[0] stays
			// null and null is returned, which makes the GLES2 path throw.
			if (!mEgl.eglChooseConfig (mEGLDisplay, attribList, configs, 1, numConfigs)) {
				NexLog.w(LOG_TAG, "unable to find RGB8888 / " + version + " EGLConfig");
				return null;
			}
			return configs[0];
		}

		/**
		 * Discards all resources held by this class, notably the EGL context.
		 */
		public final void release() {
			// The context is unbound from the thread before it is destroyed, then the display is
			// terminated.
			if (mEGLDisplay != EGL_NO_DISPLAY) {
				mEgl.eglMakeCurrent(mEGLDisplay, EGL_NO_SURFACE, EGL_NO_SURFACE, EGL_NO_CONTEXT);
				mEgl.eglDestroyContext(mEGLDisplay, mEGLContext);
				mEgl.eglTerminate(mEGLDisplay);
			}
			mEGLDisplay = EGL_NO_DISPLAY;
			mEGLContext = EGL_NO_CONTEXT;
			mEGLConfig = null;
		}

		@Override
		protected final void finalize() throws Throwable {
			try {
				// Falls back to release() only if the display is still set, meaning release() was
				// never called.
				if (mEGLDisplay != EGL_NO_DISPLAY) {
					// Complain about the missing release, then release here.
					NexLog.w(LOG_TAG, "WARNING: EglManager was not explicitly released -- state may be leaked");
					release ();
				}
			} finally {
				super.finalize();
			}
		}

		/**
		 * release surface
		 */
		public final void releaseSurface(EGLSurface surface) {
			// The result of eglDestroySurface is not checked.
			mEgl.eglDestroySurface(mEGLDisplay, surface);
		}

		/**
		 * Creates an EGL surface associated with a Surface.
		 */
		public final EGLSurface createWindowSurface(Object nativeWindow) {
			int[] surfaceAttribs = {
					EGL10.EGL_NONE
			};

			// Below API 17 a plain Surface is rejected; from API 17 it is accepted as well. The
			// empty branches mean the object is an accepted type.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				if ((nativeWindow instanceof SurfaceView) ||
						(nativeWindow instanceof SurfaceTexture) ||
						(nativeWindow instanceof SurfaceHolder)) {
				} else {
					throw new RuntimeException ("invalid native_window: " + nativeWindow);
				}
			} else {
				if ((nativeWindow instanceof SurfaceView) ||
						(nativeWindow instanceof SurfaceTexture) ||
						(nativeWindow instanceof SurfaceHolder) ||
						(nativeWindow instanceof Surface)) {
				} else {
					throw new RuntimeException ("invalid native_window: " + nativeWindow);
				}
			}
			// Uses the config chosen in the constructor, so the surface matches the context.
			EGLSurface retval = mEgl.eglCreateWindowSurface(mEGLDisplay, mEGLConfig, nativeWindow,
					surfaceAttribs);
			// Throws on an EGL error before the null check is reached.
			checkEglError("eglCreateWindowSurface");
			if (retval == null) {
				throw new RuntimeException("surface was null");
			}
			return retval;
		}

		/**
		 * Makes our EGL context and surface current.
		 *
		 */
		public final void makeCurrent(EGLSurface surface) {
			// A missing display is only logged; eglMakeCurrent then fails and throws below.
			if (mEGLDisplay == EGL_NO_DISPLAY) {
				NexLog.d(LOG_TAG, "NOTE: makeCurrent w/o display");
			}
			if (!mEgl.eglMakeCurrent(mEGLDisplay, surface, surface, mEGLContext)) {
				throw new RuntimeException("eglMakeCurrent failed");
			}
		}

		/**
		 * Removes EGL context and surface from the current thread.
		 */
		public final void makeNothingCurrent() {
			if (!mEgl.eglMakeCurrent(mEGLDisplay, EGL_NO_SURFACE, EGL_NO_SURFACE, EGL_NO_CONTEXT)) {
				throw new RuntimeException("eglMakeCurrent failed");
			}
		}

		/**
		 * Calls eglSwapBuffers.  Use this to "publish" the current frame.
		 *
		 * @return false on failure
		 */
		public final boolean swapBuffers(EGLSurface surface) {
			return mEgl.eglSwapBuffers(mEGLDisplay, surface);
		}

		/**
		 * Returns true if our context and the specified surface are current.
		 */
		public final boolean isCurrent(EGLSurface surface) {
			// Only the draw surface is compared, not the read surface.
			return mEGLContext.equals(mEgl.eglGetCurrentContext()) &&
					surface.equals(mEgl.eglGetCurrentSurface(EGL10.EGL_DRAW));
		}

		/**
		 * Queries an integer attribute of a surface.
		 */
		public final int querySurface(EGLSurface surface, int what) {
			int[] value = new int[1];
			// The call's result is ignored; if it fails, the returned value is 0.
			mEgl.eglQuerySurface(mEGLDisplay, surface, what, value);
			return value[0];
		}

		public final String queryString (int what) {
			return mEgl.eglQueryString(mEGLDisplay, what);
		}

		public final int getGlVersion () {
			return mGlVersion;
		}

		/**
		 * Throws if eglGetError() reports an error.
		 */
		private void checkEglError(String msg) {
			// Compared against eglGetError, which also clears the pending error.
			int EGL_SUCCESS = 0x3000;
			int error;
			if ((error = mEgl.eglGetError()) != EGL_SUCCESS) {
				throw new RuntimeException(msg + ": EGL error: 0x" + Integer.toHexString(error));
			}
		}
	}
}
