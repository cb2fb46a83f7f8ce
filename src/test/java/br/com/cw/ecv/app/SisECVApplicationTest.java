/*
 * Checks that an exception nobody catches on a background thread ends in a crash report sent to
 * the back end. The SemSaida runner instruments the application's nested handler class and
 * intercepts System.exit inside it. The test saves an accepted token and opens Login so that a
 * screen is showing. It then throws from a new thread, joins that thread, and parses the json
 * parameter of the first WsExceptionInsertCrash call the back end recorded.
 */
package br.com.cw.ecv.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.MethodRef;

import backend.BackEnd;
import br.com.cw.ecv.AppDeTeste;
import br.com.cw.ecv.activitys.Login;
import br.com.cw.ecv.util.SharedPreferencesHelper;

/** The crash report: an exception no one catches reaches the handler the application installs. */
@RunWith(SisECVApplicationTest.SemSaida.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SisECVApplicationTest {

    /**
     * The handler ends the process with System.exit after the report: in its class that call is
     * intercepted by Robolectric, and an intercepted call with no interceptor does nothing, so the
     * test's JVM goes on.
     */
    public static class SemSaida extends RobolectricTestRunner {
        public SemSaida(Class<?> teste) throws InitializationError {
            super(teste);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod metodo) {
            // Built on the default configuration, so whatever Robolectric already instruments
            // stays instrumented; only the handler class and the exit call are added.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(metodo))
                    .addInstrumentedClass(SisECVApplication.class.getName() + "$MyExceptionHandler")
                    .addInterceptedMethod(new MethodRef(System.class, "exit"))
                    .build();
        }
    }

    @Test
    public void falhaEnviadaComATela() throws Exception {
        BackEnd backEnd = BackEnd.start();
        try {
            SharedPreferencesHelper.saveToken(AppDeTeste.prepararComoSplash(), AppDeTeste.TOKEN_ACEITO);
            Robolectric.buildActivity(Login.class).setup();
            Thread tarefa = new Thread(() -> {
                throw new IllegalStateException("falha de teste");
            });
            tarefa.start();
            // The uncaught-exception handler runs on the dying thread itself, so join returns only
            // after it has run.
            tarefa.join();

            JsonObject relatorio = JsonParser.parseString(backEnd.chamadas("WsExceptionInsertCrash").get(0).parametros.get("json")).getAsJsonObject();
            assertTrue(relatorio.get("throwable").getAsString().startsWith("falha de teste\n"));
            assertFalse(relatorio.get("screenshot").getAsString().isEmpty());
        } finally {
            backEnd.stop();
        }
    }
}
