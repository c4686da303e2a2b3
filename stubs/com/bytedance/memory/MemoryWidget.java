// Stands for the memory-monitor SDK's widget that watches the heap and asks for dumps. Plain:
// this build watches nothing and dumps no heap.
package com.bytedance.memory;

import unnamed.HeapDumpConfig;

public class MemoryWidget {
    private final HeapDumpConfig config;

    public MemoryWidget(HeapDumpConfig config, Object listener) {
        this.config = config;
    }
}
