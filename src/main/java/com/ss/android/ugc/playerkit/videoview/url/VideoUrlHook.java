package com.ss.android.ugc.playerkit.videoview.url;

/**
 * One step in a chain that rewrites urls. A hook either returns its own ProcessOutput or passes
 * the input to the next hook through input.processSource, processOption or processPreload.
 */
public interface VideoUrlHook extends UrlHook {

    default boolean isEnabled() {
        return true;
    }

    /**
     * Default hook process.
     *
     * @param input process input
     * @return output
     */
    ProcessOutput process(HookInput input);

    /**
     * Source hook; by default passes the source on to the next hook.
     *
     * @param input process input
     * @return output
     */
    default ProcessOutput hookSource(HookInput input) {
        if (input != null) {
            return input.processSource(input.getSource());
        }
        return DEFAULT.hookSource(input);
    }

    /**
     * Preload hook; by default passes the preload urls on to the next hook.
     *
     * @param input process input
     * @return output
     */
    default ProcessOutput hookPreload(HookInput input) {
        if (input != null) {
            return input.processPreload(input.getPreload());
        }
        return DEFAULT.hookPreload(input);
    }

    String name();

    /**
     * A terminal hook. It returns the first url and never calls the next hook, so any hooks after
     * it never run. It returns null when there are no urls. Because isEnabled is false,
     * PlayerContext puts it in the post-select list when pre-selection is on.
     */
    VideoUrlHook DEFAULT = new VideoUrlHook() {

        @Override
        public ProcessOutput process(HookInput input) {
            OptionClickListener option = input.getOption();
            if (option.getUrls().length == 0) return null;
            return new ProcessOutput(option.getUrls()[0], this);
        }

        @Override
        public ProcessOutput hookSource(HookInput input) {
            UrlSource source = input.getSource();
            if (source.getUrls().length == 0) return null;
            return new ProcessOutput(source.getUrls()[0], this);
        }

        @Override
        public ProcessOutput hookPreload(HookInput input) {
            PreloadUrls preload = input.getPreload();
            if (preload.getUrls().length == 0) return null;
            return new ProcessOutput(preload.getUrls()[0], this);
        }

        @Override
        public String name() {
            return "DefaultVideoUrlHook";
        }

        @Override
        public boolean isEnabled() {
            return false;
        }

    };

    /**
     * Input of a hook; its process methods pass an input on to the next hook.
     */
    interface HookInput {

        OptionClickListener getOption();

        UrlSource getSource();

        PreloadUrls getPreload();

        ProcessOutput processSource(UrlSource input);

        ProcessOutput processOption(OptionClickListener option);

        ProcessOutput processPreload(PreloadUrls preload);

    }

}
