/*
 * Function wrapper: invoke casts its argument to CallableDescriptor2 and passes it, with the
 * stored processor, to EventProcessor.process.
 */
package unnamed;

class EventProcessorAdapter implements UnaryFunction {
    private final EventProcessor processor;

    public EventProcessorAdapter(EventProcessor eventProcessor) {
        this.processor = eventProcessor;
    }

    @Override
    public Object invoke(Object obj) {
        return EventProcessor.process(this.processor, (CallableDescriptor2) obj);
    }
}
