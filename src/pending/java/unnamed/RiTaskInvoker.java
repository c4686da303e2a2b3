/*
 * Adapts TaskRepository.processRequest to a one-argument Kotlin function, holding four arguments
 * fixed from construction and taking the Request2 from each invoke call.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
/**
 * Binds four collaborators and forwards them with each Request2 to TaskRepository.processRequest.
 */
class RiTaskInvoker implements Function1 {

    private final LinkNode config;
    private final TaskRepository repository;
    private final SimpleType executor;
    private final ServiceOwner listener;

    public RiTaskInvoker(LinkNode config, TaskRepository repository,
                         SimpleType executor, ServiceOwner listener) {
        this.config = config;
        this.repository = repository;
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public Object invoke(Object request) {
        // A non-null argument that is not a Request2 makes this cast throw ClassCastException;
        // null passes through unchanged.
        return TaskRepository.processRequest(config, repository, executor, listener, (Request2) request);
    }
}
