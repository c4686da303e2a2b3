/*
 * Captures six arguments when built and, when invoked as a zero-argument Kotlin function, passes
 * them unchanged to the static ConfigLoader.load and returns its result. The load is deferred
 * until invoke runs.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ArgsInvoker implements Function0 {
  private final ConfigLoader loader;
  private final ProtoContainer2 container;
  private final ProtoMessage message;
  private final AccessorKind kind;
  private final int position;
  private final ProtoEventP protoEvent;

  public ArgsInvoker(ConfigLoader loader, ProtoContainer2 container, ProtoMessage message, AccessorKind kind, int position, ProtoEventP protoEvent) {
    this.loader = loader;
    this.container = container;
    this.message = message;
    this.kind = kind;
    this.position = position;
    this.protoEvent = protoEvent;
  }

  @Override public Object invoke() {
    return ConfigLoader.load(loader, container, message, kind, position, protoEvent);
  }
}
