package stubs.natives;

import static net.bytebuddy.matcher.ElementMatchers.declaresMethod;
import static net.bytebuddy.matcher.ElementMatchers.isNative;
import static net.bytebuddy.matcher.ElementMatchers.nameMatches;
import static net.bytebuddy.matcher.ElementMatchers.named;
import static net.bytebuddy.matcher.ElementMatchers.takesArguments;

import java.lang.instrument.Instrumentation;

import net.bytebuddy.agent.builder.AgentBuilder;
import net.bytebuddy.description.method.MethodDescription;
import net.bytebuddy.description.type.TypeDescription;
import net.bytebuddy.implementation.MethodCall;
import net.bytebuddy.matcher.ElementMatcher;
import net.bytebuddy.pool.TypePool;

/**
 * Stand-in for the C layer's binding: as each class of package <code>ej.microvg</code> loads, every
 * <code>native</code> method gets a body that calls the public static method of the same name and parameter types in
 * the class of this package with the same simple name.
 */
public final class Agent {

	private Agent() {
	}

	/** Installs the binding. */
	public static void premain(String arguments, Instrumentation instrumentation) {
		TypePool stubs = TypePool.Default.of(Agent.class.getClassLoader());
		new AgentBuilder.Default().with(AgentBuilder.TypeStrategy.Default.REDEFINE)
				.with(AgentBuilder.Listener.StreamWriting.toSystemError().withErrorsOnly())
				.type(nameMatches("ej\\.microvg\\.[^.]+").and(declaresMethod(isNative())))
				.transform((builder, type, loader, module, domain) -> {
					TypeDescription stub = stubs.describe(Agent.class.getPackageName() + "." + type.getSimpleName())
							.resolve();
					for (MethodDescription method : type.getDeclaredMethods().filter(isNative())) {
						ElementMatcher.Junction<MethodDescription> same = named(method.getName())
								.and(takesArguments(method.getParameters().asTypeList().asErasures()));
						builder = builder.method(same).intercept(
								MethodCall.invoke(stub.getDeclaredMethods().filter(same).getOnly()).withAllArguments());
					}
					return builder;
				}).installOn(instrumentation);
	}
}
