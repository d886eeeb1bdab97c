/*
 * Turns on content-provider installation around each Robolectric test by reflection on the
 * sandbox's test environment, and switches it off once the test is done.
 */
package shell

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric as a phone hosts the app: before App.onCreate it creates the content providers the
 * manifest declares (the libraries' init providers), as Android's ActivityThread does. Robolectric
 * can do this but has no public switch for it, so it is set on the sandbox for each test.
 */
class AppHost(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    private var sandbox: AndroidSandbox? = null

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        this.sandbox = sandbox as AndroidSandbox
        // This is set before super.beforeTest, which creates the application, so the providers
        // exist when App is created.
        installProviders(true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun finallyAfterTest(method: FrameworkMethod) {
        super.finallyAfterTest(method)
        // It is switched off only after Robolectric's own cleanup, so the flag never outlives the
        // test that needed it.
        installProviders(false)
    }

    private fun installProviders(install: Boolean) {
        // Does nothing before a first test has supplied a sandbox.
        val environment = sandbox?.testEnvironment ?: return
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, install)
    }
}
