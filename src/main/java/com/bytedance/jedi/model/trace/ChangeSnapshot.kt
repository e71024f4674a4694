package com.bytedance.jedi.model.trace

/**
 * A source of changes (a cache or a fetcher) that values passing through it are traced to, so a
 * value that came from one source is not fed back into it.
 */
interface ChangeSnapshot<T>
