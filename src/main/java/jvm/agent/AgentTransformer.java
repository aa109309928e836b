/*
 * Class file transformer that adds no code of its own, reached through one static instance.
 */
package jvm.agent;

import java.lang.instrument.ClassFileTransformer;

public final class AgentTransformer implements ClassFileTransformer {

    public final static AgentTransformer instance = new AgentTransformer();
}
