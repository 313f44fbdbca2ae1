package app.common;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppCommonProto {

    private static final Descriptors.Descriptor announcementDescriptor;

    private AppCommonProto() {}

    private static final Descriptors.Descriptor appCommonDescriptor;

    private static final Descriptors.Descriptor matchPopupDescriptor;

    private static final Descriptors.Descriptor liveTeamInfoDescriptor;

    private static final Descriptors.Descriptor mapDescriptor;

    private static final GeneratedMessageV3.FieldAccessorTable appCommonFieldAccessorTable;

    private static final GeneratedMessageV3.FieldAccessorTable matchPopupFieldAccessorTable;

    private static final GeneratedMessageV3.FieldAccessorTable liveTeamInfoFieldAccessorTable;

    private static final GeneratedMessageV3.FieldAccessorTable mapFieldAccessorTable;

    private static final GeneratedMessageV3.FieldAccessorTable announcementFieldAccessorTable;

    private static Descriptors.FileDescriptor fileDescriptor;

    public static Descriptors.FileDescriptor getDescriptor2() {
        return fileDescriptor;
    }

    static {
        String[] descriptorData = new String[]{"\n\u0010app_common.proto\u0012\u0018cfesports.api.app_common\"\u00a6\u0001\n\tAppCommon\u0012\f\n\u0004type\u0018\u0001 \u0001(\u0005\u00129\n\u000bmatch_popup\u0018\u0002 \u0001(\u000b2$.cfesports.api.app_common.MatchPopup\u0012\u0012\n\nbaned_uids\u0018\u0003 \u0003(\t\u0012<\n\fannouncement\u0018\u0004 \u0001(\u000b2&.cfesports.api.app_common.Announcement\"\u00f7\u0001\n\nMatchPopup\u0012\u000f\n\u0007game_id\u0018\u0001 \u0001(\u0005\u0012\u0010\n\bmatch_id\u0018\u0002 \u0001(\t\u0012\u000f\n\u0007box_num\u0018\u0003 \u0001(\u0005\u00124\n\u0004home\u0018\u0004 \u0001(\u000b2&.cfesports.api.app_common.LiveTeamInfo\u00124\n\u0004away\u0018\u0005 \u0001(\u000b2&.cfesports.api.app_common.LiveTeamInfo\u0012\r\n\u0005timer\u0018\u0006 ",
                "\u0003(\u0005\u0012*\n\u0003map\u0018\u0007 \u0001(\u000b2\u001d.cfesports.api.app_common.Map\u0012\u000e\n\u0006popups\u0018\b \u0003(\u0005\"9\n\fLiveTeamInfo\u0012\r\n\u0005score\u0018\u0001 \u0001(\u0005\u0012\f\n\u0004name\u0018\u0002 \u0001(\t\u0012\f\n\u0004logo\u0018\u0003 \u0001(\t\"\u0013\n\u0003Map\u0012\f\n\u0004name\u0018\u0001 \u0001(\t\"0\n\fAnnouncement\u0012\u000f\n\u0007desc_zh\u0018\u0001 \u0001(\t\u0012\u000f\n\u0007desc_en\u0018\u0002 \u0001(\tB\u0006\u00a2\u0002\u0003APPb\u0006proto3"};

        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fd) {
                fileDescriptor = fd;
                return null;
            }
        };

        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                descriptorData, new Descriptors.FileDescriptor[]{}, assigner);

        // AppCommon
        appCommonDescriptor = getDescriptor2().getMessageTypes().get(0);
        String[] appCommonFields = {"Type", "MatchPopup", "BanedUids", "Announcement"};
        appCommonFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                appCommonDescriptor, appCommonFields);

        // MatchPopup
        matchPopupDescriptor = getDescriptor2().getMessageTypes().get(1);
        String[] matchPopupFields = {"GameId", "MatchId", "BoxNum", "Home", "Away", "Timer", "Map", "Popups"};
        matchPopupFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                matchPopupDescriptor, matchPopupFields);

        // LiveTeamInfo
        liveTeamInfoDescriptor = getDescriptor2().getMessageTypes().get(2);
        String[] liveTeamInfoFields = {"Score", "Name", "Logo"};
        liveTeamInfoFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                liveTeamInfoDescriptor, liveTeamInfoFields);

        // Map
        mapDescriptor = getDescriptor2().getMessageTypes().get(3);
        String[] mapFields = {"Name"};
        mapFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                mapDescriptor, mapFields);

        // Announcement
        announcementDescriptor = getDescriptor2().getMessageTypes().get(4);
        String[] announcementFields = {"DescZh", "DescEn"};
        announcementFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                announcementDescriptor, announcementFields);
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public interface AppCommonOrBuilder extends
            MessageOrBuilder {

        /**
         * <code>MatchPopup match_popup = 2;</code>
         */
        boolean hasMatchPopup();

        /**
         * <code>MatchPopup match_popup = 2;</code>
         */
        MatchPopup getMatchPopup();

        /**
         * <code>MatchPopup match_popup = 2;</code>
         */
        MatchPopupOrBuilder getMatchPopupOrBuilder();

        /**
         * <code>repeated string baned_uids = 3;</code>
         */
        List<String>
        getBanedUidsList();

        /**
         * <code>repeated string baned_uids = 3;</code>
         */
        int getBanedUidsCount();

        /**
         * <code>repeated string baned_uids = 3;</code>
         */
        String getBanedUids(int index);

        /**
         * <code>repeated string baned_uids = 3;</code>
         */
        ByteString
        getBanedUidsBytes(int index);

        /**
         * <code>Announcement announcement = 4;</code>
         */
        boolean hasAnnouncement();

        /**
         * <code>Announcement announcement = 4;</code>
         */
        Announcement getAnnouncement();

        /**
         * <code>Announcement announcement = 4;</code>
         */
        AnnouncementOrBuilder getAnnouncementOrBuilder();

        /**
         * <code>int32 type = 1;</code>
         */
        int getType();
    }

    public interface MatchPopupOrBuilder extends
            MessageOrBuilder {

        /**
         * <code>int32 game_id = 1;</code>
         */
        int getGameId();

        /**
         * <code>string match_id = 2;</code>
         */
        String getMatchId();

        /**
         * <code>string match_id = 2;</code>
         */
        ByteString
        getMatchIdBytes();

        /**
         * <code>int32 box_num = 3;</code>
         */
        int getBoxNum();

        /**
         * <code>LiveTeamInfo home = 4;</code>
         */
        boolean hasHome();

        /**
         * <code>LiveTeamInfo home = 4;</code>
         */
        LiveTeamInfo getHome();

        /**
         * <code>LiveTeamInfo home = 4;</code>
         */
        LiveTeamInfoOrBuilder getHomeOrBuilder();

        /**
         * <code>LiveTeamInfo away = 5;</code>
         */
        boolean hasAway();

        /**
         * <code>LiveTeamInfo away = 5;</code>
         */
        LiveTeamInfo getAway();

        /**
         * <code>LiveTeamInfo away = 5;</code>
         */
        LiveTeamInfoOrBuilder getAwayOrBuilder();

        /**
         * <code>repeated int32 timer = 6;</code>
         */
        List<Integer> getTimerList();

        /**
         * <code>repeated int32 timer = 6;</code>
         */
        int getTimerCount();

        /**
         * <code>repeated int32 timer = 6;</code>
         */
        int getTimer(int index);

        /**
         * <code>Map map = 7;</code>
         */
        boolean hasMap();

        /**
         * <code>Map map = 7;</code>
         */
        Map2 getMap();

        /**
         * <code>Map map = 7;</code>
         */
        MapOrBuilder getMapOrBuilder();

        /**
         * <code>repeated int32 popups = 8;</code>
         */
        List<Integer> getPopupsList();

        /**
         * <code>repeated int32 popups = 8;</code>
         */
        int getPopupsCount();

        /**
         * <code>repeated int32 popups = 8;</code>
         */
        int getPopups(int index);
    }

    public interface LiveTeamInfoOrBuilder extends
            MessageOrBuilder {

        /**
         * <code>int32 score = 1;</code>
         */
        int getScore();

        /**
         * <code>string name = 2;</code>
         */
        String getName();

        /**
         * <code>string name = 2;</code>
         */
        ByteString
        getNameBytes();

        /**
         * <code>string logo = 3;</code>
         */
        String getLogo();

        /**
         * <code>string logo = 3;</code>
         */
        ByteString
        getLogoBytes();
    }

    public interface MapOrBuilder extends
            MessageOrBuilder {

        /**
         * <code>string name = 1;</code>
         */
        String getName();

        /**
         * <code>string name = 1;</code>
         */
        ByteString
        getNameBytes();
    }

    public interface AnnouncementOrBuilder extends
            MessageOrBuilder {

        /**
         * <code>string desc_zh = 1;</code>
         */
        String getDescZh();

        /**
         * <code>string desc_zh = 1;</code>
         */
        ByteString
        getDescZhBytes();

        /**
         * <code>string desc_en = 2;</code>
         */
        String getDescEn();

        /**
         * <code>string desc_en = 2;</code>
         */
        ByteString
        getDescEnBytes();
    }

    /**
     * Protobuf type {@code AppCommon}
     */
    public static final class AppCommon extends
            GeneratedMessageV3 implements
            AppCommonOrBuilder {

        /**
         * <code>int32 type = 1;</code>
         */
        public static final int TYPE_FIELD_NUMBER = 1;
        /**
         * <code>MatchPopup match_popup = 2;</code>
         */
        public static final int MATCH_POPUP_FIELD_NUMBER = 2;
        /**
         * <code>repeated string baned_uids = 3;</code>
         */
        public static final int BANED_UIDS_FIELD_NUMBER = 3;
        /**
         * <code>Announcement announcement = 4;</code>
         */
        public static final int ANNOUNCEMENT_FIELD_NUMBER = 4;
        private static final long serialVersionUID = 0L;
        private static final AppCommon DEFAULT_INSTANCE;
        private static final Parser<AppCommon> PARSER;

        static {
            DEFAULT_INSTANCE = new AppCommon();
            PARSER = new AbstractParser<AppCommon>() {
                @Override
                public AppCommon parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new AppCommon(input, extensionRegistry);
                }
            };
        }

        private int bitField0;
        private int type;
        private MatchPopup matchPopup_;
        private LazyStringList banedUids;
        private Announcement announcement_;
        private byte memoizedIsInitialized = -1;

        // Use AppCommon.newBuilder() to construct.
        private AppCommon(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        // Used by DEFAULT_INSTANCE
        private AppCommon() {
            type = 0;
            banedUids = LazyStringArrayList.EMPTY;
        }

        private AppCommon(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {

                            type = input.readInt32();
                            break;
                        }
                        case 18: {
                            MatchPopup.Builder subBuilder = null;
                            if (matchPopup_ != null) {
                                subBuilder = matchPopup_.toBuilder();
                            }
                            matchPopup_ = input.readMessage(MatchPopup.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(matchPopup_);
                                matchPopup_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                        case 26: {
                            String s = input.readStringRequireUtf8();
                            if (!((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                                banedUids = new LazyStringArrayList();
                                mutable_bitField0_ |= 0x00000004;
                            }
                            banedUids.add(s);
                            break;
                        }
                        case 34: {
                            Announcement.AnnouncementBuilder subBuilder = null;
                            if (announcement_ != null) {
                                subBuilder = announcement_.toBuilder();
                            }
                            announcement_ = input.readMessage(Announcement.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(announcement_);
                                announcement_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                if (((mutable_bitField0_ & 0x00000004) == 0x00000004)) {
                    banedUids = banedUids.getUnmodifiableView();
                }
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return appCommonDescriptor;
        }

        public static AppCommon parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AppCommon parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static AppCommon parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static AppCommon parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static AppCommon parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static AppCommon parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static AppCommon parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static AppCommon parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static AppCommon parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static AppCommon parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(AppCommon prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static AppCommon getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AppCommon> parser() {
            return PARSER;
        }

        /**
         * <code>int32 type = 1;</code>
         */
        @Override
        public int getType() {
            return type;
        }

        /**
         * <code>MatchPopup match_popup = 2;</code>
         */
        @Override
        public boolean hasMatchPopup() {
            return matchPopup_ != null;
        }

        /**
         * <code>MatchPopup match_popup = 2;</code>
         */
        @Override
        public MatchPopup getMatchPopup() {
            return matchPopup_ == null ? MatchPopup.getDefaultInstance() : matchPopup_;
        }

        /**
         * <code>MatchPopup match_popup = 2;</code>
         */
        @Override
        public MatchPopupOrBuilder getMatchPopupOrBuilder() {
            return getMatchPopup();
        }

        /**
         * <code>repeated string baned_uids = 3;</code>
         */
        @Override
        public ProtocolStringList
        getBanedUidsList() {
            return banedUids;
        }

        /**
         * <code>repeated string baned_uids = 3;</code>
         */
        @Override
        public int getBanedUidsCount() {
            return banedUids.size();
        }

        /**
         * <code>repeated string baned_uids = 3;</code>
         */
        @Override
        public String getBanedUids(int index) {
            return banedUids.get(index);
        }

        /**
         * <code>repeated string baned_uids = 3;</code>
         */
        @Override
        public ByteString
        getBanedUidsBytes(int index) {
            return banedUids.getByteString(index);
        }

        /**
         * <code>Announcement announcement = 4;</code>
         */
        @Override
        public boolean hasAnnouncement() {
            return announcement_ != null;
        }

        /**
         * <code>Announcement announcement = 4;</code>
         */
        @Override
        public Announcement getAnnouncement() {
            return announcement_ == null ? Announcement.getDefaultInstance() : announcement_;
        }

        /**
         * <code>Announcement announcement = 4;</code>
         */
        @Override
        public AnnouncementOrBuilder getAnnouncementOrBuilder() {
            return getAnnouncement();
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return appCommonFieldAccessorTable.ensureFieldAccessorsInitialized(
                    AppCommon.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (type != 0) {
                output.writeInt32(1, type);
            }
            if (matchPopup_ != null) {
                output.writeMessage(2, getMatchPopup());
            }
            for (int i = 0; i < banedUids.size(); i++) {
                GeneratedMessageV3.writeString(output, 3, banedUids.getRaw(i));
            }
            if (announcement_ != null) {
                output.writeMessage(4, getAnnouncement());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (type != 0) {
                size += CodedOutputStream
                        .computeInt32Size(1, type);
            }
            if (matchPopup_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(2, getMatchPopup());
            }
            {
                int dataSize = 0;
                for (int i = 0; i < banedUids.size(); i++) {
                    dataSize += computeStringSizeNoTag(banedUids.getRaw(i));
                }
                size += dataSize;
                size += 1 * getBanedUidsList().size();
            }
            if (announcement_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(4, getAnnouncement());
            }
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof AppCommon)) {
                return super.equals(obj);
            }
            AppCommon other = (AppCommon) obj;

            boolean result = true;
            result = result && (getType()
                    == other.getType());
            result = result && (hasMatchPopup() == other.hasMatchPopup());
            if (hasMatchPopup()) {
                result = result && getMatchPopup()
                        .equals(other.getMatchPopup());
            }
            result = result && getBanedUidsList()
                    .equals(other.getBanedUidsList());
            result = result && (hasAnnouncement() == other.hasAnnouncement());
            if (hasAnnouncement()) {
                result = result && getAnnouncement()
                        .equals(other.getAnnouncement());
            }
            return result;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptorForType().hashCode();
            hash = (37 * hash) + TYPE_FIELD_NUMBER;
            hash = (53 * hash) + getType();
            if (hasMatchPopup()) {
                hash = (37 * hash) + MATCH_POPUP_FIELD_NUMBER;
                hash = (53 * hash) + getMatchPopup().hashCode();
            }
            if (getBanedUidsCount() > 0) {
                hash = (37 * hash) + BANED_UIDS_FIELD_NUMBER;
                hash = (53 * hash) + getBanedUidsList().hashCode();
            }
            if (hasAnnouncement()) {
                hash = (37 * hash) + ANNOUNCEMENT_FIELD_NUMBER;
                hash = (53 * hash) + getAnnouncement().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        @Override
        public Parser<AppCommon> getParserForType() {
            return PARSER;
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public AppCommon getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Protobuf type {@code AppCommon}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                AppCommonOrBuilder {

            private int bitField0;
            private int type;
            private MatchPopup matchPopup_;
            private SingleFieldBuilderV3<MatchPopup, MatchPopup.Builder, MatchPopupOrBuilder> matchPopupBuilder_;
            private LazyStringList banedUids = LazyStringArrayList.EMPTY;
            private Announcement announcement_;
            private SingleFieldBuilderV3<Announcement, Announcement.AnnouncementBuilder, AnnouncementOrBuilder> announcementBuilder_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return appCommonDescriptor;
            }

            private void ensureBanedUidsIsMutable() {
                if (!((bitField0 & 0x00000004) == 0x00000004)) {
                    banedUids = new LazyStringArrayList(banedUids);
                    bitField0 |= 0x00000004;
                }
            }

            /**
             * <code>MatchPopup match_popup = 2;</code>
             */
            private SingleFieldBuilderV3<
                    MatchPopup, MatchPopup.Builder, MatchPopupOrBuilder>
            getMatchPopupFieldBuilder() {
                if (matchPopupBuilder_ == null) {
                    matchPopupBuilder_ = new SingleFieldBuilderV3<
                            MatchPopup, MatchPopup.Builder, MatchPopupOrBuilder>(
                            getMatchPopup(),
                            getParentForChildren(),
                            isClean());
                    matchPopup_ = null;
                }
                return matchPopupBuilder_;
            }

            /**
             * <code>Announcement announcement = 4;</code>
             */
            private SingleFieldBuilderV3<
                    Announcement, Announcement.AnnouncementBuilder, AnnouncementOrBuilder>
            getAnnouncementFieldBuilder() {
                if (announcementBuilder_ == null) {
                    announcementBuilder_ = new SingleFieldBuilderV3<
                            Announcement, Announcement.AnnouncementBuilder, AnnouncementOrBuilder>(
                            getAnnouncement(),
                            getParentForChildren(),
                            isClean());
                    announcement_ = null;
                }
                return announcementBuilder_;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return appCommonFieldAccessorTable.ensureFieldAccessorsInitialized(
                        AppCommon.class, Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                type = 0;

                if (matchPopupBuilder_ == null) {
                    matchPopup_ = null;
                } else {
                    matchPopup_ = null;
                    matchPopupBuilder_ = null;
                }
                banedUids = LazyStringArrayList.EMPTY;
                bitField0 = (bitField0 & ~0x00000004);
                if (announcementBuilder_ == null) {
                    announcement_ = null;
                } else {
                    announcement_ = null;
                    announcementBuilder_ = null;
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return appCommonDescriptor;
            }

            @Override
            public AppCommon getDefaultInstanceForType() {
                return AppCommon.getDefaultInstance();
            }

            @Override
            public AppCommon build() {
                AppCommon result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public AppCommon buildPartial() {
                AppCommon result = new AppCommon(this);
                int to_bitField0_ = 0;
                result.type = type;
                if (matchPopupBuilder_ == null) {
                    result.matchPopup_ = matchPopup_;
                } else {
                    result.matchPopup_ = matchPopupBuilder_.build();
                }
                if (((bitField0 & 0x00000004) == 0x00000004)) {
                    banedUids = banedUids.getUnmodifiableView();
                    bitField0 = (bitField0 & ~0x00000004);
                }
                result.banedUids = banedUids;
                if (announcementBuilder_ == null) {
                    result.announcement_ = announcement_;
                } else {
                    result.announcement_ = announcementBuilder_.build();
                }
                result.bitField0 = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof AppCommon) {
                    return mergeFrom((AppCommon) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(AppCommon other) {
                if (other == AppCommon.getDefaultInstance()) return this;
                if (other.getType() != 0) {
                    setType(other.getType());
                }
                if (other.hasMatchPopup()) {
                    mergeMatchPopup(other.getMatchPopup());
                }
                if (!other.banedUids.isEmpty()) {
                    if (banedUids.isEmpty()) {
                        banedUids = other.banedUids;
                        bitField0 = (bitField0 & ~0x00000004);
                    } else {
                        ensureBanedUidsIsMutable();
                        banedUids.addAll(other.banedUids);
                    }
                    onChanged();
                }
                if (other.hasAnnouncement()) {
                    mergeAnnouncement(other.getAnnouncement());
                }
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                AppCommon parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (AppCommon) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * <code>int32 type = 1;</code>
             */
            public int getType() {
                return type;
            }

            /**
             * <code>int32 type = 1;</code>
             */
            public Builder setType(int value) {

                type = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 type = 1;</code>
             */
            public Builder clearType() {

                type = 0;
                onChanged();
                return this;
            }

            /**
             * <code>MatchPopup match_popup = 2;</code>
             */
            public boolean hasMatchPopup() {
                return matchPopupBuilder_ != null || matchPopup_ != null;
            }

            /**
             * <code>MatchPopup match_popup = 2;</code>
             */
            public MatchPopup getMatchPopup() {
                if (matchPopupBuilder_ == null) {
                    return matchPopup_ == null ? MatchPopup.getDefaultInstance() : matchPopup_;
                } else {
                    return matchPopupBuilder_.getMessage();
                }
            }

            /**
             * <code>MatchPopup match_popup = 2;</code>
             */
            public Builder setMatchPopup(MatchPopup value) {
                if (matchPopupBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    matchPopup_ = value;
                    onChanged();
                } else {
                    matchPopupBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * <code>MatchPopup match_popup = 2;</code>
             */
            public Builder setMatchPopup(
                    MatchPopup.Builder builderForValue) {
                if (matchPopupBuilder_ == null) {
                    matchPopup_ = builderForValue.build();
                    onChanged();
                } else {
                    matchPopupBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * <code>MatchPopup match_popup = 2;</code>
             */
            public Builder mergeMatchPopup(MatchPopup value) {
                if (matchPopupBuilder_ == null) {
                    if (matchPopup_ != null) {
                        matchPopup_ =
                                MatchPopup.newBuilder(matchPopup_).mergeFrom(value).buildPartial();
                    } else {
                        matchPopup_ = value;
                    }
                    onChanged();
                } else {
                    matchPopupBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * <code>MatchPopup match_popup = 2;</code>
             */
            public Builder clearMatchPopup() {
                if (matchPopupBuilder_ == null) {
                    matchPopup_ = null;
                    onChanged();
                } else {
                    matchPopup_ = null;
                    matchPopupBuilder_ = null;
                }

                return this;
            }

            /**
             * <code>MatchPopup match_popup = 2;</code>
             */
            public MatchPopup.Builder getMatchPopupBuilder() {

                onChanged();
                return getMatchPopupFieldBuilder().getBuilder();
            }

            /**
             * <code>MatchPopup match_popup = 2;</code>
             */
            public MatchPopupOrBuilder getMatchPopupOrBuilder() {
                if (matchPopupBuilder_ != null) {
                    return matchPopupBuilder_.getMessageOrBuilder();
                } else {
                    return matchPopup_ == null ?
                            MatchPopup.getDefaultInstance() : matchPopup_;
                }
            }

            /**
             * <code>repeated string baned_uids = 3;</code>
             */
            public ProtocolStringList
            getBanedUidsList() {
                return banedUids.getUnmodifiableView();
            }

            /**
             * <code>repeated string baned_uids = 3;</code>
             */
            public int getBanedUidsCount() {
                return banedUids.size();
            }

            /**
             * <code>repeated string baned_uids = 3;</code>
             */
            public String getBanedUids(int index) {
                return banedUids.get(index);
            }

            /**
             * <code>repeated string baned_uids = 3;</code>
             */
            public ByteString
            getBanedUidsBytes(int index) {
                return banedUids.getByteString(index);
            }

            /**
             * <code>repeated string baned_uids = 3;</code>
             */
            public Builder setBanedUids(
                    int index, String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureBanedUidsIsMutable();
                banedUids.set(index, value);
                onChanged();
                return this;
            }

            /**
             * <code>repeated string baned_uids = 3;</code>
             */
            public Builder addBanedUids(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureBanedUidsIsMutable();
                banedUids.add(value);
                onChanged();
                return this;
            }

            /**
             * <code>repeated string baned_uids = 3;</code>
             */
            public Builder addAllBanedUids(
                    Iterable<String> values) {
                ensureBanedUidsIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, banedUids);
                onChanged();
                return this;
            }

            /**
             * <code>repeated string baned_uids = 3;</code>
             */
            public Builder clearBanedUids() {
                banedUids = LazyStringArrayList.EMPTY;
                bitField0 = (bitField0 & ~0x00000004);
                onChanged();
                return this;
            }

            /**
             * <code>repeated string baned_uids = 3;</code>
             */
            public Builder addBanedUidsBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                ensureBanedUidsIsMutable();
                banedUids.add(value);
                onChanged();
                return this;
            }

            /**
             * <code>Announcement announcement = 4;</code>
             */
            public boolean hasAnnouncement() {
                return announcementBuilder_ != null || announcement_ != null;
            }

            /**
             * <code>Announcement announcement = 4;</code>
             */
            public Announcement getAnnouncement() {
                if (announcementBuilder_ == null) {
                    return announcement_ == null ? Announcement.getDefaultInstance() : announcement_;
                } else {
                    return announcementBuilder_.getMessage();
                }
            }

            /**
             * <code>Announcement announcement = 4;</code>
             */
            public Builder setAnnouncement(Announcement value) {
                if (announcementBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    announcement_ = value;
                    onChanged();
                } else {
                    announcementBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * <code>Announcement announcement = 4;</code>
             */
            public Builder setAnnouncement(
                    Announcement.AnnouncementBuilder builderForValue) {
                if (announcementBuilder_ == null) {
                    announcement_ = builderForValue.build();
                    onChanged();
                } else {
                    announcementBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * <code>Announcement announcement = 4;</code>
             */
            public Builder mergeAnnouncement(Announcement value) {
                if (announcementBuilder_ == null) {
                    if (announcement_ != null) {
                        announcement_ =
                                Announcement.newBuilder(announcement_).mergeFrom(value).buildPartial();
                    } else {
                        announcement_ = value;
                    }
                    onChanged();
                } else {
                    announcementBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * <code>Announcement announcement = 4;</code>
             */
            public Builder clearAnnouncement() {
                if (announcementBuilder_ == null) {
                    announcement_ = null;
                    onChanged();
                } else {
                    announcement_ = null;
                    announcementBuilder_ = null;
                }

                return this;
            }

            /**
             * <code>Announcement announcement = 4;</code>
             */
            public Announcement.AnnouncementBuilder getAnnouncementBuilder() {

                onChanged();
                return getAnnouncementFieldBuilder().getBuilder();
            }

            /**
             * <code>Announcement announcement = 4;</code>
             */
            public AnnouncementOrBuilder getAnnouncementOrBuilder() {
                if (announcementBuilder_ != null) {
                    return announcementBuilder_.getMessageOrBuilder();
                } else {
                    return announcement_ == null ?
                            Announcement.getDefaultInstance() : announcement_;
                }
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    /**
     * Protobuf type {@code MatchPopup}
     */
    public static final class MatchPopup extends
            GeneratedMessageV3 implements
            MatchPopupOrBuilder {

        /**
         * <code>int32 game_id = 1;</code>
         */
        public static final int GAME_ID_FIELD_NUMBER = 1;
        /**
         * <code>string match_id = 2;</code>
         */
        public static final int MATCH_ID_FIELD_NUMBER = 2;
        /**
         * <code>int32 box_num = 3;</code>
         */
        public static final int BOX_NUM_FIELD_NUMBER = 3;
        /**
         * <code>LiveTeamInfo home = 4;</code>
         */
        public static final int HOME_FIELD_NUMBER = 4;
        /**
         * <code>LiveTeamInfo away = 5;</code>
         */
        public static final int AWAY_FIELD_NUMBER = 5;
        /**
         * <code>repeated int32 timer = 6;</code>
         */
        public static final int TIMER_FIELD_NUMBER = 6;
        /**
         * <code>Map map = 7;</code>
         */
        public static final int MAP_FIELD_NUMBER = 7;
        /**
         * <code>repeated int32 popups = 8;</code>
         */
        public static final int POPUPS_FIELD_NUMBER = 8;
        private static final long serialVersionUID = 0L;
        private static final MatchPopup DEFAULT_INSTANCE;
        private static final Parser<MatchPopup> PARSER;

        static {
            DEFAULT_INSTANCE = new MatchPopup();
            PARSER = new AbstractParser<MatchPopup>() {
                @Override
                public MatchPopup parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new MatchPopup(input, extensionRegistry);
                }
            };
        }

        private int bitField0;
        private int gameId;
        private volatile Object matchId;
        private int boxNum;
        private LiveTeamInfo home_;
        private LiveTeamInfo away_;
        private List<Integer> timer;
        private int memoizedTimerSerializedSize = -1;
        private Map2 map_;
        private List<Integer> popups;
        private int memoizedPopupsSerializedSize = -1;
        private byte memoizedIsInitialized = -1;

        // Use MatchPopup.newBuilder() to construct.
        private MatchPopup(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        // Used by DEFAULT_INSTANCE
        private MatchPopup() {
            gameId = 0;
            matchId = "";
            boxNum = 0;
            timer = Collections.emptyList();
            popups = Collections.emptyList();
        }

        private MatchPopup(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {

                            gameId = input.readInt32();
                            break;
                        }
                        case 18: {
                            String s = input.readStringRequireUtf8();

                            matchId = s;
                            break;
                        }
                        case 24: {

                            boxNum = input.readInt32();
                            break;
                        }
                        case 34: {
                            LiveTeamInfo.LiveTeamInfoBuilder subBuilder = null;
                            if (home_ != null) {
                                subBuilder = home_.toBuilder();
                            }
                            home_ = input.readMessage(LiveTeamInfo.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(home_);
                                home_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                        case 42: {
                            LiveTeamInfo.LiveTeamInfoBuilder subBuilder = null;
                            if (away_ != null) {
                                subBuilder = away_.toBuilder();
                            }
                            away_ = input.readMessage(LiveTeamInfo.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(away_);
                                away_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                        case 48: {
                            if (!((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
                                timer = new ArrayList<Integer>();
                                mutable_bitField0_ |= 0x00000020;
                            }
                            timer.add(input.readInt32());
                            break;
                        }
                        case 50: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            if (!((mutable_bitField0_ & 0x00000020) == 0x00000020) && input.getBytesUntilLimit() > 0) {
                                timer = new ArrayList<Integer>();
                                mutable_bitField0_ |= 0x00000020;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                timer.add(input.readInt32());
                            }
                            input.popLimit(limit);
                            break;
                        }
                        case 58: {
                            Map2.MapBuilder subBuilder = null;
                            if (map_ != null) {
                                subBuilder = map_.toBuilder();
                            }
                            map_ = input.readMessage(Map2.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(map_);
                                map_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                        case 64: {
                            if (!((mutable_bitField0_ & 0x00000080) == 0x00000080)) {
                                popups = new ArrayList<Integer>();
                                mutable_bitField0_ |= 0x00000080;
                            }
                            popups.add(input.readInt32());
                            break;
                        }
                        case 66: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            if (!((mutable_bitField0_ & 0x00000080) == 0x00000080) && input.getBytesUntilLimit() > 0) {
                                popups = new ArrayList<Integer>();
                                mutable_bitField0_ |= 0x00000080;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                popups.add(input.readInt32());
                            }
                            input.popLimit(limit);
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                if (((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
                    timer = Collections.unmodifiableList(timer);
                }
                if (((mutable_bitField0_ & 0x00000080) == 0x00000080)) {
                    popups = Collections.unmodifiableList(popups);
                }
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return matchPopupDescriptor;
        }

        public static MatchPopup parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MatchPopup parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MatchPopup parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MatchPopup parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MatchPopup parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static MatchPopup parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static MatchPopup parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static MatchPopup parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static MatchPopup parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static MatchPopup parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(MatchPopup prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static MatchPopup getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<MatchPopup> parser() {
            return PARSER;
        }

        /**
         * <code>int32 game_id = 1;</code>
         */
        public int getGameId() {
            return gameId;
        }

        /**
         * <code>string match_id = 2;</code>
         */
        public String getMatchId() {
            Object ref = matchId;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                matchId = s;
                return s;
            }
        }

        /**
         * <code>string match_id = 2;</code>
         */
        public ByteString
        getMatchIdBytes() {
            Object ref = matchId;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                matchId = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>int32 box_num = 3;</code>
         */
        public int getBoxNum() {
            return boxNum;
        }

        /**
         * <code>LiveTeamInfo home = 4;</code>
         */
        public boolean hasHome() {
            return home_ != null;
        }

        /**
         * <code>LiveTeamInfo home = 4;</code>
         */
        public LiveTeamInfo getHome() {
            return home_ == null ? LiveTeamInfo.getDefaultInstance() : home_;
        }

        /**
         * <code>LiveTeamInfo home = 4;</code>
         */
        public LiveTeamInfoOrBuilder getHomeOrBuilder() {
            return getHome();
        }

        /**
         * <code>LiveTeamInfo away = 5;</code>
         */
        public boolean hasAway() {
            return away_ != null;
        }

        /**
         * <code>LiveTeamInfo away = 5;</code>
         */
        public LiveTeamInfo getAway() {
            return away_ == null ? LiveTeamInfo.getDefaultInstance() : away_;
        }

        /**
         * <code>LiveTeamInfo away = 5;</code>
         */
        public LiveTeamInfoOrBuilder getAwayOrBuilder() {
            return getAway();
        }

        /**
         * <code>repeated int32 timer = 6;</code>
         */
        public List<Integer>
        getTimerList() {
            return timer;
        }

        /**
         * <code>repeated int32 timer = 6;</code>
         */
        public int getTimerCount() {
            return timer.size();
        }

        /**
         * <code>repeated int32 timer = 6;</code>
         */
        public int getTimer(int index) {
            return timer.get(index);
        }

        /**
         * <code>Map map = 7;</code>
         */
        public boolean hasMap() {
            return map_ != null;
        }

        /**
         * <code>Map map = 7;</code>
         */
        public Map2 getMap() {
            return map_ == null ? Map2.getDefaultInstance() : map_;
        }

        /**
         * <code>Map map = 7;</code>
         */
        public MapOrBuilder getMapOrBuilder() {
            return getMap();
        }

        /**
         * <code>repeated int32 popups = 8;</code>
         */
        public List<Integer>
        getPopupsList() {
            return popups;
        }

        /**
         * <code>repeated int32 popups = 8;</code>
         */
        public int getPopupsCount() {
            return popups.size();
        }

        /**
         * <code>repeated int32 popups = 8;</code>
         */
        public int getPopups(int index) {
            return popups.get(index);
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return matchPopupFieldAccessorTable.ensureFieldAccessorsInitialized(
                    MatchPopup.class, Builder.class);
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if (gameId != 0) {
                output.writeInt32(1, gameId);
            }
            if (!getMatchIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, matchId);
            }
            if (boxNum != 0) {
                output.writeInt32(3, boxNum);
            }
            if (home_ != null) {
                output.writeMessage(4, getHome());
            }
            if (away_ != null) {
                output.writeMessage(5, getAway());
            }
            if (getTimerList().size() > 0) {
                output.writeUInt32NoTag(50);
                output.writeUInt32NoTag(memoizedTimerSerializedSize);
            }
            for (int i = 0; i < timer.size(); i++) {
                output.writeInt32NoTag(timer.get(i));
            }
            if (map_ != null) {
                output.writeMessage(7, getMap());
            }
            if (getPopupsList().size() > 0) {
                output.writeUInt32NoTag(66);
                output.writeUInt32NoTag(memoizedPopupsSerializedSize);
            }
            for (int i = 0; i < popups.size(); i++) {
                output.writeInt32NoTag(popups.get(i));
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (gameId != 0) {
                size += CodedOutputStream
                        .computeInt32Size(1, gameId);
            }
            if (!getMatchIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, matchId);
            }
            if (boxNum != 0) {
                size += CodedOutputStream
                        .computeInt32Size(3, boxNum);
            }
            if (home_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(4, getHome());
            }
            if (away_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(5, getAway());
            }
            {
                int dataSize = 0;
                for (int i = 0; i < timer.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeInt32SizeNoTag(timer.get(i));
                }
                size += dataSize;
                if (!getTimerList().isEmpty()) {
                    size += 1;
                    size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
                }
                memoizedTimerSerializedSize = dataSize;
            }
            if (map_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(7, getMap());
            }
            {
                int dataSize = 0;
                for (int i = 0; i < popups.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeInt32SizeNoTag(popups.get(i));
                }
                size += dataSize;
                if (!getPopupsList().isEmpty()) {
                    size += 1;
                    size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
                }
                memoizedPopupsSerializedSize = dataSize;
            }
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof MatchPopup)) {
                return super.equals(obj);
            }
            MatchPopup other = (MatchPopup) obj;

            boolean result = true;
            result = result && (getGameId()
                    == other.getGameId());
            result = result && getMatchId()
                    .equals(other.getMatchId());
            result = result && (getBoxNum()
                    == other.getBoxNum());
            result = result && (hasHome() == other.hasHome());
            if (hasHome()) {
                result = result && getHome()
                        .equals(other.getHome());
            }
            result = result && (hasAway() == other.hasAway());
            if (hasAway()) {
                result = result && getAway()
                        .equals(other.getAway());
            }
            result = result && getTimerList()
                    .equals(other.getTimerList());
            result = result && (hasMap() == other.hasMap());
            if (hasMap()) {
                result = result && getMap()
                        .equals(other.getMap());
            }
            result = result && getPopupsList()
                    .equals(other.getPopupsList());
            return result;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptorForType().hashCode();
            hash = (37 * hash) + GAME_ID_FIELD_NUMBER;
            hash = (53 * hash) + getGameId();
            hash = (37 * hash) + MATCH_ID_FIELD_NUMBER;
            hash = (53 * hash) + getMatchId().hashCode();
            hash = (37 * hash) + BOX_NUM_FIELD_NUMBER;
            hash = (53 * hash) + getBoxNum();
            if (hasHome()) {
                hash = (37 * hash) + HOME_FIELD_NUMBER;
                hash = (53 * hash) + getHome().hashCode();
            }
            if (hasAway()) {
                hash = (37 * hash) + AWAY_FIELD_NUMBER;
                hash = (53 * hash) + getAway().hashCode();
            }
            if (getTimerCount() > 0) {
                hash = (37 * hash) + TIMER_FIELD_NUMBER;
                hash = (53 * hash) + getTimerList().hashCode();
            }
            if (hasMap()) {
                hash = (37 * hash) + MAP_FIELD_NUMBER;
                hash = (53 * hash) + getMap().hashCode();
            }
            if (getPopupsCount() > 0) {
                hash = (37 * hash) + POPUPS_FIELD_NUMBER;
                hash = (53 * hash) + getPopupsList().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        @Override
        public Parser<MatchPopup> getParserForType() {
            return PARSER;
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public MatchPopup getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Protobuf type {@code MatchPopup}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                MatchPopupOrBuilder {

            private int bitField0;
            private int gameId;
            private Object matchId = "";
            private int boxNum;
            private LiveTeamInfo home_;
            private SingleFieldBuilderV3<LiveTeamInfo, LiveTeamInfo.LiveTeamInfoBuilder, LiveTeamInfoOrBuilder> homeBuilder_;
            private LiveTeamInfo away_;
            private SingleFieldBuilderV3<LiveTeamInfo, LiveTeamInfo.LiveTeamInfoBuilder, LiveTeamInfoOrBuilder> awayBuilder_;
            private List<Integer> timer = Collections.emptyList();
            private Map2 map_;
            private SingleFieldBuilderV3<Map2, Map2.MapBuilder, MapOrBuilder> mapBuilder_;
            private List<Integer> popups = Collections.emptyList();

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return matchPopupDescriptor;
            }

            private void ensureTimerIsMutable() {
                if (!((bitField0 & 0x00000020) == 0x00000020)) {
                    timer = new ArrayList<Integer>(timer);
                    bitField0 |= 0x00000020;
                }
            }

            private void ensurePopupsIsMutable() {
                if (!((bitField0 & 0x00000080) == 0x00000080)) {
                    popups = new ArrayList<Integer>(popups);
                    bitField0 |= 0x00000080;
                }
            }

            /**
             * <code>LiveTeamInfo home = 4;</code>
             */
            private SingleFieldBuilderV3<
                    LiveTeamInfo, LiveTeamInfo.LiveTeamInfoBuilder, LiveTeamInfoOrBuilder>
            getHomeFieldBuilder() {
                if (homeBuilder_ == null) {
                    homeBuilder_ = new SingleFieldBuilderV3<
                            LiveTeamInfo, LiveTeamInfo.LiveTeamInfoBuilder, LiveTeamInfoOrBuilder>(
                            getHome(),
                            getParentForChildren(),
                            isClean());
                    home_ = null;
                }
                return homeBuilder_;
            }

            /**
             * <code>LiveTeamInfo away = 5;</code>
             */
            private SingleFieldBuilderV3<
                    LiveTeamInfo, LiveTeamInfo.LiveTeamInfoBuilder, LiveTeamInfoOrBuilder>
            getAwayFieldBuilder() {
                if (awayBuilder_ == null) {
                    awayBuilder_ = new SingleFieldBuilderV3<
                            LiveTeamInfo, LiveTeamInfo.LiveTeamInfoBuilder, LiveTeamInfoOrBuilder>(
                            getAway(),
                            getParentForChildren(),
                            isClean());
                    away_ = null;
                }
                return awayBuilder_;
            }

            /**
             * <code>Map map = 7;</code>
             */
            private SingleFieldBuilderV3<
                    Map2, Map2.MapBuilder, MapOrBuilder>
            getMapFieldBuilder() {
                if (mapBuilder_ == null) {
                    mapBuilder_ = new SingleFieldBuilderV3<
                            Map2, Map2.MapBuilder, MapOrBuilder>(
                            getMap(),
                            getParentForChildren(),
                            isClean());
                    map_ = null;
                }
                return mapBuilder_;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return matchPopupFieldAccessorTable.ensureFieldAccessorsInitialized(
                        MatchPopup.class, Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                gameId = 0;

                matchId = "";

                boxNum = 0;

                if (homeBuilder_ == null) {
                    home_ = null;
                } else {
                    home_ = null;
                    homeBuilder_ = null;
                }
                if (awayBuilder_ == null) {
                    away_ = null;
                } else {
                    away_ = null;
                    awayBuilder_ = null;
                }
                timer = Collections.emptyList();
                bitField0 = (bitField0 & ~0x00000020);
                if (mapBuilder_ == null) {
                    map_ = null;
                } else {
                    map_ = null;
                    mapBuilder_ = null;
                }
                popups = Collections.emptyList();
                bitField0 = (bitField0 & ~0x00000080);
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return matchPopupDescriptor;
            }

            @Override
            public MatchPopup getDefaultInstanceForType() {
                return MatchPopup.getDefaultInstance();
            }

            @Override
            public MatchPopup build() {
                MatchPopup result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public MatchPopup buildPartial() {
                MatchPopup result = new MatchPopup(this);
                int to_bitField0_ = 0;
                result.gameId = gameId;
                result.matchId = matchId;
                result.boxNum = boxNum;
                if (homeBuilder_ == null) {
                    result.home_ = home_;
                } else {
                    result.home_ = homeBuilder_.build();
                }
                if (awayBuilder_ == null) {
                    result.away_ = away_;
                } else {
                    result.away_ = awayBuilder_.build();
                }
                if (((bitField0 & 0x00000020) == 0x00000020)) {
                    timer = Collections.unmodifiableList(timer);
                    bitField0 = (bitField0 & ~0x00000020);
                }
                result.timer = timer;
                if (mapBuilder_ == null) {
                    result.map_ = map_;
                } else {
                    result.map_ = mapBuilder_.build();
                }
                if (((bitField0 & 0x00000080) == 0x00000080)) {
                    popups = Collections.unmodifiableList(popups);
                    bitField0 = (bitField0 & ~0x00000080);
                }
                result.popups = popups;
                result.bitField0 = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof MatchPopup) {
                    return mergeFrom((MatchPopup) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(MatchPopup other) {
                if (other == MatchPopup.getDefaultInstance()) return this;
                if (other.getGameId() != 0) {
                    setGameId(other.getGameId());
                }
                if (!other.getMatchId().isEmpty()) {
                    matchId = other.matchId;
                    onChanged();
                }
                if (other.getBoxNum() != 0) {
                    setBoxNum(other.getBoxNum());
                }
                if (other.hasHome()) {
                    mergeHome(other.getHome());
                }
                if (other.hasAway()) {
                    mergeAway(other.getAway());
                }
                if (!other.timer.isEmpty()) {
                    if (timer.isEmpty()) {
                        timer = other.timer;
                        bitField0 = (bitField0 & ~0x00000020);
                    } else {
                        ensureTimerIsMutable();
                        timer.addAll(other.timer);
                    }
                    onChanged();
                }
                if (other.hasMap()) {
                    mergeMap(other.getMap());
                }
                if (!other.popups.isEmpty()) {
                    if (popups.isEmpty()) {
                        popups = other.popups;
                        bitField0 = (bitField0 & ~0x00000080);
                    } else {
                        ensurePopupsIsMutable();
                        popups.addAll(other.popups);
                    }
                    onChanged();
                }
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                MatchPopup parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (MatchPopup) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * <code>int32 game_id = 1;</code>
             */
            public int getGameId() {
                return gameId;
            }

            /**
             * <code>int32 game_id = 1;</code>
             */
            public Builder setGameId(int value) {

                gameId = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 game_id = 1;</code>
             */
            public Builder clearGameId() {

                gameId = 0;
                onChanged();
                return this;
            }

            /**
             * <code>string match_id = 2;</code>
             */
            public String getMatchId() {
                Object ref = matchId;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    matchId = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string match_id = 2;</code>
             */
            public ByteString
            getMatchIdBytes() {
                Object ref = matchId;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    matchId = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string match_id = 2;</code>
             */
            public Builder setMatchId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                matchId = value;
                onChanged();
                return this;
            }

            /**
             * <code>string match_id = 2;</code>
             */
            public Builder clearMatchId() {

                matchId = getDefaultInstance().getMatchId();
                onChanged();
                return this;
            }

            /**
             * <code>string match_id = 2;</code>
             */
            public Builder setMatchIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                matchId = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 box_num = 3;</code>
             */
            public int getBoxNum() {
                return boxNum;
            }

            /**
             * <code>int32 box_num = 3;</code>
             */
            public Builder setBoxNum(int value) {

                boxNum = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 box_num = 3;</code>
             */
            public Builder clearBoxNum() {

                boxNum = 0;
                onChanged();
                return this;
            }

            /**
             * <code>LiveTeamInfo home = 4;</code>
             */
            public boolean hasHome() {
                return homeBuilder_ != null || home_ != null;
            }

            /**
             * <code>LiveTeamInfo home = 4;</code>
             */
            public LiveTeamInfo getHome() {
                if (homeBuilder_ == null) {
                    return home_ == null ? LiveTeamInfo.getDefaultInstance() : home_;
                } else {
                    return homeBuilder_.getMessage();
                }
            }

            /**
             * <code>LiveTeamInfo away = 5;</code>
             */
            public boolean hasAway() {
                return awayBuilder_ != null || away_ != null;
            }

            /**
             * <code>LiveTeamInfo away = 5;</code>
             */
            public LiveTeamInfo getAway() {
                if (awayBuilder_ == null) {
                    return away_ == null ? LiveTeamInfo.getDefaultInstance() : away_;
                } else {
                    return awayBuilder_.getMessage();
                }
            }

            /**
             * <code>LiveTeamInfo home = 4;</code>
             */
            public Builder setHome(LiveTeamInfo value) {
                if (homeBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    home_ = value;
                    onChanged();
                } else {
                    homeBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * <code>LiveTeamInfo away = 5;</code>
             */
            public Builder setAway(LiveTeamInfo value) {
                if (awayBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    away_ = value;
                    onChanged();
                } else {
                    awayBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * <code>LiveTeamInfo home = 4;</code>
             */
            public Builder setHome(
                    LiveTeamInfo.LiveTeamInfoBuilder builderForValue) {
                if (homeBuilder_ == null) {
                    home_ = builderForValue.build();
                    onChanged();
                } else {
                    homeBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * <code>LiveTeamInfo away = 5;</code>
             */
            public Builder setAway(
                    LiveTeamInfo.LiveTeamInfoBuilder builderForValue) {
                if (awayBuilder_ == null) {
                    away_ = builderForValue.build();
                    onChanged();
                } else {
                    awayBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * <code>LiveTeamInfo home = 4;</code>
             */
            public Builder mergeHome(LiveTeamInfo value) {
                if (homeBuilder_ == null) {
                    if (home_ != null) {
                        home_ =
                                LiveTeamInfo.newBuilder(home_).mergeFrom(value).buildPartial();
                    } else {
                        home_ = value;
                    }
                    onChanged();
                } else {
                    homeBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * <code>LiveTeamInfo away = 5;</code>
             */
            public Builder mergeAway(LiveTeamInfo value) {
                if (awayBuilder_ == null) {
                    if (away_ != null) {
                        away_ =
                                LiveTeamInfo.newBuilder(away_).mergeFrom(value).buildPartial();
                    } else {
                        away_ = value;
                    }
                    onChanged();
                } else {
                    awayBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * <code>LiveTeamInfo home = 4;</code>
             */
            public Builder clearHome() {
                if (homeBuilder_ == null) {
                    home_ = null;
                    onChanged();
                } else {
                    home_ = null;
                    homeBuilder_ = null;
                }

                return this;
            }

            /**
             * <code>LiveTeamInfo away = 5;</code>
             */
            public Builder clearAway() {
                if (awayBuilder_ == null) {
                    away_ = null;
                    onChanged();
                } else {
                    away_ = null;
                    awayBuilder_ = null;
                }

                return this;
            }

            /**
             * <code>LiveTeamInfo home = 4;</code>
             */
            public LiveTeamInfo.LiveTeamInfoBuilder getHomeBuilder() {

                onChanged();
                return getHomeFieldBuilder().getBuilder();
            }

            /**
             * <code>LiveTeamInfo away = 5;</code>
             */
            public LiveTeamInfo.LiveTeamInfoBuilder getAwayBuilder() {

                onChanged();
                return getAwayFieldBuilder().getBuilder();
            }

            /**
             * <code>LiveTeamInfo home = 4;</code>
             */
            public LiveTeamInfoOrBuilder getHomeOrBuilder() {
                if (homeBuilder_ != null) {
                    return homeBuilder_.getMessageOrBuilder();
                } else {
                    return home_ == null ?
                            LiveTeamInfo.getDefaultInstance() : home_;
                }
            }

            /**
             * <code>LiveTeamInfo away = 5;</code>
             */
            public LiveTeamInfoOrBuilder getAwayOrBuilder() {
                if (awayBuilder_ != null) {
                    return awayBuilder_.getMessageOrBuilder();
                } else {
                    return away_ == null ?
                            LiveTeamInfo.getDefaultInstance() : away_;
                }
            }

            /**
             * <code>repeated int32 timer = 6;</code>
             */
            public List<Integer>
            getTimerList() {
                return Collections.unmodifiableList(timer);
            }

            /**
             * <code>repeated int32 timer = 6;</code>
             */
            public int getTimerCount() {
                return timer.size();
            }

            /**
             * <code>repeated int32 timer = 6;</code>
             */
            public int getTimer(int index) {
                return timer.get(index);
            }

            /**
             * <code>repeated int32 timer = 6;</code>
             */
            public Builder setTimer(
                    int index, int value) {
                ensureTimerIsMutable();
                timer.set(index, value);
                onChanged();
                return this;
            }

            /**
             * <code>repeated int32 timer = 6;</code>
             */
            public Builder addTimer(int value) {
                ensureTimerIsMutable();
                timer.add(value);
                onChanged();
                return this;
            }

            /**
             * <code>repeated int32 timer = 6;</code>
             */
            public Builder addAllTimer(
                    Iterable<? extends Integer> values) {
                ensureTimerIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, timer);
                onChanged();
                return this;
            }

            /**
             * <code>repeated int32 timer = 6;</code>
             */
            public Builder clearTimer() {
                timer = Collections.emptyList();
                bitField0 = (bitField0 & ~0x00000020);
                onChanged();
                return this;
            }

            /**
             * <code>Map map = 7;</code>
             */
            public boolean hasMap() {
                return mapBuilder_ != null || map_ != null;
            }

            /**
             * <code>Map map = 7;</code>
             */
            public Map2 getMap() {
                if (mapBuilder_ == null) {
                    return map_ == null ? Map2.getDefaultInstance() : map_;
                } else {
                    return mapBuilder_.getMessage();
                }
            }

            /**
             * <code>Map map = 7;</code>
             */
            public Builder setMap(Map2 value) {
                if (mapBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    map_ = value;
                    onChanged();
                } else {
                    mapBuilder_.setMessage(value);
                }

                return this;
            }

            /**
             * <code>Map map = 7;</code>
             */
            public Builder setMap(
                    Map2.MapBuilder builderForValue) {
                if (mapBuilder_ == null) {
                    map_ = builderForValue.build();
                    onChanged();
                } else {
                    mapBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * <code>Map map = 7;</code>
             */
            public Builder mergeMap(Map2 value) {
                if (mapBuilder_ == null) {
                    if (map_ != null) {
                        map_ =
                                Map2.newBuilder(map_).mergeFrom(value).buildPartial();
                    } else {
                        map_ = value;
                    }
                    onChanged();
                } else {
                    mapBuilder_.mergeFrom(value);
                }

                return this;
            }

            /**
             * <code>Map map = 7;</code>
             */
            public Builder clearMap() {
                if (mapBuilder_ == null) {
                    map_ = null;
                    onChanged();
                } else {
                    map_ = null;
                    mapBuilder_ = null;
                }

                return this;
            }

            /**
             * <code>Map map = 7;</code>
             */
            public Map2.MapBuilder getMapBuilder() {

                onChanged();
                return getMapFieldBuilder().getBuilder();
            }

            /**
             * <code>Map map = 7;</code>
             */
            public MapOrBuilder getMapOrBuilder() {
                if (mapBuilder_ != null) {
                    return mapBuilder_.getMessageOrBuilder();
                } else {
                    return map_ == null ?
                            Map2.getDefaultInstance() : map_;
                }
            }

            /**
             * <code>repeated int32 popups = 8;</code>
             */
            public List<Integer>
            getPopupsList() {
                return Collections.unmodifiableList(popups);
            }

            /**
             * <code>repeated int32 popups = 8;</code>
             */
            public int getPopupsCount() {
                return popups.size();
            }

            /**
             * <code>repeated int32 popups = 8;</code>
             */
            public int getPopups(int index) {
                return popups.get(index);
            }

            /**
             * <code>repeated int32 popups = 8;</code>
             */
            public Builder setPopups(
                    int index, int value) {
                ensurePopupsIsMutable();
                popups.set(index, value);
                onChanged();
                return this;
            }

            /**
             * <code>repeated int32 popups = 8;</code>
             */
            public Builder addPopups(int value) {
                ensurePopupsIsMutable();
                popups.add(value);
                onChanged();
                return this;
            }

            /**
             * <code>repeated int32 popups = 8;</code>
             */
            public Builder addAllPopups(
                    Iterable<? extends Integer> values) {
                ensurePopupsIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, popups);
                onChanged();
                return this;
            }

            /**
             * <code>repeated int32 popups = 8;</code>
             */
            public Builder clearPopups() {
                popups = Collections.emptyList();
                bitField0 = (bitField0 & ~0x00000080);
                onChanged();
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    /**
     * Protobuf type {@code LiveTeamInfo}
     */
    public static final class LiveTeamInfo extends
            GeneratedMessageV3 implements
            LiveTeamInfoOrBuilder {

        /**
         * <code>int32 score = 1;</code>
         */
        public static final int SCORE_FIELD_NUMBER = 1;
        /**
         * <code>string name = 2;</code>
         */
        public static final int NAME_FIELD_NUMBER = 2;
        /**
         * <code>string logo = 3;</code>
         */
        public static final int LOGO_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0L;
        private static final LiveTeamInfo DEFAULT_INSTANCE;
        private static final Parser<LiveTeamInfo> PARSER;

        static {
            DEFAULT_INSTANCE = new LiveTeamInfo();
            PARSER = new AbstractParser<LiveTeamInfo>() {
                @Override
                public LiveTeamInfo parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new LiveTeamInfo(input, extensionRegistry);
                }
            };
        }

        private int score;
        private volatile Object name;
        private volatile Object logo;
        private byte memoizedIsInitialized = -1;

        // Use LiveTeamInfo.newBuilder() to construct.
        private LiveTeamInfo(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        // Used by DEFAULT_INSTANCE
        private LiveTeamInfo() {
            score = 0;
            name = "";
            logo = "";
        }

        private LiveTeamInfo(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {

                            score = input.readInt32();
                            break;
                        }
                        case 18: {
                            String s = input.readStringRequireUtf8();

                            name = s;
                            break;
                        }
                        case 26: {
                            String s = input.readStringRequireUtf8();

                            logo = s;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return liveTeamInfoDescriptor;
        }

        public static LiveTeamInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LiveTeamInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LiveTeamInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LiveTeamInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LiveTeamInfo parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static LiveTeamInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static LiveTeamInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static LiveTeamInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static LiveTeamInfo parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static LiveTeamInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static LiveTeamInfoBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static LiveTeamInfoBuilder newBuilder(LiveTeamInfo prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static LiveTeamInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<LiveTeamInfo> parser() {
            return PARSER;
        }

        /**
         * <code>int32 score = 1;</code>
         */
        public int getScore() {
            return score;
        }

        /**
         * <code>string name = 2;</code>
         */
        public String getName() {
            Object ref = name;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                name = s;
                return s;
            }
        }

        /**
         * <code>string name = 2;</code>
         */
        public ByteString
        getNameBytes() {
            Object ref = name;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                name = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string logo = 3;</code>
         */
        public String getLogo() {
            Object ref = logo;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                logo = s;
                return s;
            }
        }

        /**
         * <code>string logo = 3;</code>
         */
        public ByteString
        getLogoBytes() {
            Object ref = logo;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                logo = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return liveTeamInfoFieldAccessorTable.ensureFieldAccessorsInitialized(
                    LiveTeamInfo.class, LiveTeamInfoBuilder.class);
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (score != 0) {
                output.writeInt32(1, score);
            }
            if (!getNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, name);
            }
            if (!getLogoBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, logo);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (score != 0) {
                size += CodedOutputStream
                        .computeInt32Size(1, score);
            }
            if (!getNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, name);
            }
            if (!getLogoBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, logo);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof LiveTeamInfo)) {
                return super.equals(obj);
            }
            LiveTeamInfo other = (LiveTeamInfo) obj;

            boolean result = true;
            result = result && (getScore()
                    == other.getScore());
            result = result && getName()
                    .equals(other.getName());
            result = result && getLogo()
                    .equals(other.getLogo());
            return result;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptorForType().hashCode();
            hash = (37 * hash) + SCORE_FIELD_NUMBER;
            hash = (53 * hash) + getScore();
            hash = (37 * hash) + NAME_FIELD_NUMBER;
            hash = (53 * hash) + getName().hashCode();
            hash = (37 * hash) + LOGO_FIELD_NUMBER;
            hash = (53 * hash) + getLogo().hashCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public LiveTeamInfoBuilder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected LiveTeamInfoBuilder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            LiveTeamInfoBuilder builder = new LiveTeamInfoBuilder(parent);
            return builder;
        }

        @Override
        public Parser<LiveTeamInfo> getParserForType() {
            return PARSER;
        }

        @Override
        public LiveTeamInfoBuilder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new LiveTeamInfoBuilder() : new LiveTeamInfoBuilder().mergeFrom(this);
        }

        @Override
        public LiveTeamInfo getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Protobuf type {@code LiveTeamInfo}
         */
        public static final class LiveTeamInfoBuilder extends
                GeneratedMessageV3.Builder<LiveTeamInfoBuilder> implements
                LiveTeamInfoOrBuilder {

            private int score;
            private Object name = "";
            private Object logo = "";

            private LiveTeamInfoBuilder() {
                maybeForceBuilderInitialization();
            }

            private LiveTeamInfoBuilder(
                    GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return liveTeamInfoDescriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return liveTeamInfoFieldAccessorTable.ensureFieldAccessorsInitialized(
                        LiveTeamInfo.class, LiveTeamInfoBuilder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public LiveTeamInfoBuilder clear() {
                super.clear();
                score = 0;

                name = "";

                logo = "";

                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return liveTeamInfoDescriptor;
            }

            @Override
            public LiveTeamInfo getDefaultInstanceForType() {
                return LiveTeamInfo.getDefaultInstance();
            }

            @Override
            public LiveTeamInfo build() {
                LiveTeamInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * <code>int32 score = 1;</code>
             */
            public int getScore() {
                return score;
            }

            /**
             * <code>int32 score = 1;</code>
             */
            public LiveTeamInfoBuilder setScore(int value) {

                score = value;
                onChanged();
                return this;
            }

            /**
             * <code>int32 score = 1;</code>
             */
            public LiveTeamInfoBuilder clearScore() {

                score = 0;
                onChanged();
                return this;
            }

            @Override
            public LiveTeamInfo buildPartial() {
                LiveTeamInfo result = new LiveTeamInfo(this);
                result.score = score;
                result.name = name;
                result.logo = logo;
                onBuilt();
                return result;
            }

            @Override
            public LiveTeamInfoBuilder clone() {
                return (LiveTeamInfoBuilder) super.clone();
            }

            @Override
            public LiveTeamInfoBuilder clearField(
                    Descriptors.FieldDescriptor field) {
                return (LiveTeamInfoBuilder) super.clearField(field);
            }

            @Override
            public LiveTeamInfoBuilder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (LiveTeamInfoBuilder) super.clearOneof(oneof);
            }

            @Override
            public LiveTeamInfoBuilder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (LiveTeamInfoBuilder) super.setField(field, value);
            }

            @Override
            public LiveTeamInfoBuilder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (LiveTeamInfoBuilder) super.setRepeatedField(field, index, value);
            }

            @Override
            public LiveTeamInfoBuilder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (LiveTeamInfoBuilder) super.addRepeatedField(field, value);
            }

            @Override
            public LiveTeamInfoBuilder mergeFrom(Message other) {
                if (other instanceof LiveTeamInfo) {
                    return mergeFrom((LiveTeamInfo) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * <code>string name = 2;</code>
             */
            public String getName() {
                Object ref = name;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    name = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string name = 2;</code>
             */
            public ByteString
            getNameBytes() {
                Object ref = name;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    name = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string name = 2;</code>
             */
            public LiveTeamInfoBuilder setName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                name = value;
                onChanged();
                return this;
            }

            /**
             * <code>string name = 2;</code>
             */
            public LiveTeamInfoBuilder clearName() {

                name = getDefaultInstance().getName();
                onChanged();
                return this;
            }

            /**
             * <code>string name = 2;</code>
             */
            public LiveTeamInfoBuilder setNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                name = value;
                onChanged();
                return this;
            }

            /**
             * <code>string logo = 3;</code>
             */
            public String getLogo() {
                Object ref = logo;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    logo = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string logo = 3;</code>
             */
            public ByteString
            getLogoBytes() {
                Object ref = logo;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    logo = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string logo = 3;</code>
             */
            public LiveTeamInfoBuilder setLogo(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                logo = value;
                onChanged();
                return this;
            }

            /**
             * <code>string logo = 3;</code>
             */
            public LiveTeamInfoBuilder clearLogo() {

                logo = getDefaultInstance().getLogo();
                onChanged();
                return this;
            }

            /**
             * <code>string logo = 3;</code>
             */
            public LiveTeamInfoBuilder setLogoBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                logo = value;
                onChanged();
                return this;
            }

            public LiveTeamInfoBuilder mergeFrom(LiveTeamInfo other) {
                if (other == LiveTeamInfo.getDefaultInstance()) return this;
                if (other.getScore() != 0) {
                    setScore(other.getScore());
                }
                if (!other.getName().isEmpty()) {
                    name = other.name;
                    onChanged();
                }
                if (!other.getLogo().isEmpty()) {
                    logo = other.logo;
                    onChanged();
                }
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public LiveTeamInfoBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                LiveTeamInfo parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LiveTeamInfo) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public final LiveTeamInfoBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final LiveTeamInfoBuilder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    /**
     * Protobuf type {@code Map}
     */
    public static final class Map2 extends
            GeneratedMessageV3 implements
            MapOrBuilder {

        /**
         * <code>string name = 1;</code>
         */
        public static final int NAME_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0L;
        private static final Map2 DEFAULT_INSTANCE;
        private static final Parser<Map2> PARSER;

        static {
            DEFAULT_INSTANCE = new Map2();
            PARSER = new AbstractParser<Map2>() {
                @Override
                public Map2 parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new Map2(input, extensionRegistry);
                }
            };
        }

        private volatile Object name;
        private byte memoizedIsInitialized = -1;

        // Use Map2.newBuilder() to construct.
        private Map2(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        // Used by DEFAULT_INSTANCE
        private Map2() {
            name = "";
        }

        private Map2(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            String s = input.readStringRequireUtf8();

                            name = s;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return mapDescriptor;
        }

        public static Map2 parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Map2 parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Map2 parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Map2 parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Map2 parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static Map2 parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Map2 parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static Map2 parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Map2 parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static Map2 parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static MapBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static MapBuilder newBuilder(Map2 prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static Map2 getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Map2> parser() {
            return PARSER;
        }

        /**
         * <code>string name = 1;</code>
         */
        public String getName() {
            Object ref = name;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                name = s;
                return s;
            }
        }

        /**
         * <code>string name = 1;</code>
         */
        public ByteString
        getNameBytes() {
            Object ref = name;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                name = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return mapFieldAccessorTable.ensureFieldAccessorsInitialized(
                    Map2.class, MapBuilder.class);
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!getNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, name);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (!getNameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(1, name);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Map2)) {
                return super.equals(obj);
            }
            Map2 other = (Map2) obj;

            boolean result = true;
            result = result && getName()
                    .equals(other.getName());
            return result;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptorForType().hashCode();
            hash = (37 * hash) + NAME_FIELD_NUMBER;
            hash = (53 * hash) + getName().hashCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public MapBuilder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected MapBuilder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            MapBuilder builder = new MapBuilder(parent);
            return builder;
        }

        @Override
        public Parser<Map2> getParserForType() {
            return PARSER;
        }

        @Override
        public MapBuilder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new MapBuilder() : new MapBuilder().mergeFrom(this);
        }

        @Override
        public Map2 getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Protobuf type {@code Map}
         */
        public static final class MapBuilder extends
                GeneratedMessageV3.Builder<MapBuilder> implements
                MapOrBuilder {

            private Object name = "";

            private MapBuilder() {
                maybeForceBuilderInitialization();
            }

            private MapBuilder(
                    GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return mapDescriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return mapFieldAccessorTable.ensureFieldAccessorsInitialized(
                        Map2.class, MapBuilder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public MapBuilder clear() {
                super.clear();
                name = "";

                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return mapDescriptor;
            }

            @Override
            public Map2 getDefaultInstanceForType() {
                return Map2.getDefaultInstance();
            }

            @Override
            public Map2 build() {
                Map2 result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public Map2 buildPartial() {
                Map2 result = new Map2(this);
                result.name = name;
                onBuilt();
                return result;
            }

            /**
             * <code>string name = 1;</code>
             */
            public String getName() {
                Object ref = name;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    name = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string name = 1;</code>
             */
            public ByteString
            getNameBytes() {
                Object ref = name;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    name = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string name = 1;</code>
             */
            public MapBuilder setName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                name = value;
                onChanged();
                return this;
            }

            /**
             * <code>string name = 1;</code>
             */
            public MapBuilder clearName() {

                name = getDefaultInstance().getName();
                onChanged();
                return this;
            }

            /**
             * <code>string name = 1;</code>
             */
            public MapBuilder setNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                name = value;
                onChanged();
                return this;
            }

            @Override
            public MapBuilder clone() {
                return (MapBuilder) super.clone();
            }

            @Override
            public MapBuilder clearField(
                    Descriptors.FieldDescriptor field) {
                return (MapBuilder) super.clearField(field);
            }

            @Override
            public MapBuilder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (MapBuilder) super.clearOneof(oneof);
            }

            @Override
            public MapBuilder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (MapBuilder) super.setField(field, value);
            }

            @Override
            public MapBuilder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (MapBuilder) super.setRepeatedField(field, index, value);
            }

            @Override
            public MapBuilder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (MapBuilder) super.addRepeatedField(field, value);
            }

            @Override
            public MapBuilder mergeFrom(Message other) {
                if (other instanceof Map2) {
                    return mergeFrom((Map2) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public MapBuilder mergeFrom(Map2 other) {
                if (other == Map2.getDefaultInstance()) return this;
                if (!other.getName().isEmpty()) {
                    name = other.name;
                    onChanged();
                }
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public MapBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Map2 parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Map2) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public final MapBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final MapBuilder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    /**
     * Protobuf type {@code Announcement}
     */
    public static final class Announcement extends
            GeneratedMessageV3 implements
            AnnouncementOrBuilder {

        /**
         * <code>string desc_zh = 1;</code>
         */
        public static final int DESC_ZH_FIELD_NUMBER = 1;
        /**
         * <code>string desc_en = 2;</code>
         */
        public static final int DESC_EN_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        private static final Announcement DEFAULT_INSTANCE;
        private static final Parser<Announcement> PARSER;

        static {
            DEFAULT_INSTANCE = new Announcement();
            PARSER = new AbstractParser<Announcement>() {
                @Override
                public Announcement parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new Announcement(input, extensionRegistry);
                }
            };
        }

        private volatile Object descZh;
        private volatile Object descEn;
        private byte memoizedIsInitialized = -1;

        // Use Announcement.newBuilder() to construct.
        private Announcement(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        // Used by DEFAULT_INSTANCE
        private Announcement() {
            descZh = "";
            descEn = "";
        }

        private Announcement(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            String s = input.readStringRequireUtf8();

                            descZh = s;
                            break;
                        }
                        case 18: {
                            String s = input.readStringRequireUtf8();

                            descEn = s;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return announcementDescriptor;
        }

        public static Announcement parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Announcement parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Announcement parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Announcement parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Announcement parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static Announcement parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Announcement parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static Announcement parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Announcement parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static Announcement parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static AnnouncementBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static AnnouncementBuilder newBuilder(Announcement prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static Announcement getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Announcement> parser() {
            return PARSER;
        }

        /**
         * <code>string desc_zh = 1;</code>
         */
        public String getDescZh() {
            Object ref = descZh;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                descZh = s;
                return s;
            }
        }

        /**
         * <code>string desc_zh = 1;</code>
         */
        public ByteString
        getDescZhBytes() {
            Object ref = descZh;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                descZh = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string desc_en = 2;</code>
         */
        public String getDescEn() {
            Object ref = descEn;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                descEn = s;
                return s;
            }
        }

        /**
         * <code>string desc_en = 2;</code>
         */
        public ByteString
        getDescEnBytes() {
            Object ref = descEn;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                descEn = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return announcementFieldAccessorTable.ensureFieldAccessorsInitialized(
                    Announcement.class, AnnouncementBuilder.class);
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (!getDescZhBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, descZh);
            }
            if (!getDescEnBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, descEn);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (!getDescZhBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(1, descZh);
            }
            if (!getDescEnBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, descEn);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Announcement)) {
                return super.equals(obj);
            }
            Announcement other = (Announcement) obj;

            boolean result = true;
            result = result && getDescZh()
                    .equals(other.getDescZh());
            result = result && getDescEn()
                    .equals(other.getDescEn());
            return result;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptorForType().hashCode();
            hash = (37 * hash) + DESC_ZH_FIELD_NUMBER;
            hash = (53 * hash) + getDescZh().hashCode();
            hash = (37 * hash) + DESC_EN_FIELD_NUMBER;
            hash = (53 * hash) + getDescEn().hashCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public AnnouncementBuilder newBuilderForType() {
            return newBuilder();
        }

        @Override
        protected AnnouncementBuilder newBuilderForType(
                GeneratedMessageV3.BuilderParent parent) {
            AnnouncementBuilder builder = new AnnouncementBuilder(parent);
            return builder;
        }

        @Override
        public Parser<Announcement> getParserForType() {
            return PARSER;
        }

        @Override
        public AnnouncementBuilder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new AnnouncementBuilder() : new AnnouncementBuilder().mergeFrom(this);
        }

        @Override
        public Announcement getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Protobuf type {@code Announcement}
         */
        public static final class AnnouncementBuilder extends
                GeneratedMessageV3.Builder<AnnouncementBuilder> implements
                AnnouncementOrBuilder {

            private Object descZh = "";
            private Object descEn = "";

            private AnnouncementBuilder() {
                maybeForceBuilderInitialization();
            }

            private AnnouncementBuilder(
                    GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return announcementDescriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return announcementFieldAccessorTable.ensureFieldAccessorsInitialized(
                        Announcement.class, AnnouncementBuilder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public AnnouncementBuilder clear() {
                super.clear();
                descZh = "";

                descEn = "";

                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return announcementDescriptor;
            }

            @Override
            public Announcement getDefaultInstanceForType() {
                return Announcement.getDefaultInstance();
            }

            @Override
            public Announcement build() {
                Announcement result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public Announcement buildPartial() {
                Announcement result = new Announcement(this);
                result.descZh = descZh;
                result.descEn = descEn;
                onBuilt();
                return result;
            }

            /**
             * <code>string desc_zh = 1;</code>
             */
            public String getDescZh() {
                Object ref = descZh;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    descZh = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string desc_zh = 1;</code>
             */
            public ByteString
            getDescZhBytes() {
                Object ref = descZh;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    descZh = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            @Override
            public AnnouncementBuilder clone() {
                return (AnnouncementBuilder) super.clone();
            }

            /**
             * <code>string desc_zh = 1;</code>
             */
            public AnnouncementBuilder setDescZh(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                descZh = value;
                onChanged();
                return this;
            }

            /**
             * <code>string desc_zh = 1;</code>
             */
            public AnnouncementBuilder clearDescZh() {

                descZh = getDefaultInstance().getDescZh();
                onChanged();
                return this;
            }

            /**
             * <code>string desc_zh = 1;</code>
             */
            public AnnouncementBuilder setDescZhBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                descZh = value;
                onChanged();
                return this;
            }

            @Override
            public AnnouncementBuilder clearField(
                    Descriptors.FieldDescriptor field) {
                return (AnnouncementBuilder) super.clearField(field);
            }

            @Override
            public AnnouncementBuilder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (AnnouncementBuilder) super.clearOneof(oneof);
            }

            @Override
            public AnnouncementBuilder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (AnnouncementBuilder) super.setField(field, value);
            }

            @Override
            public AnnouncementBuilder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (AnnouncementBuilder) super.setRepeatedField(field, index, value);
            }

            @Override
            public AnnouncementBuilder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (AnnouncementBuilder) super.addRepeatedField(field, value);
            }

            /**
             * <code>string desc_en = 2;</code>
             */
            public String getDescEn() {
                Object ref = descEn;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    descEn = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>string desc_en = 2;</code>
             */
            public ByteString
            getDescEnBytes() {
                Object ref = descEn;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    descEn = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>string desc_en = 2;</code>
             */
            public AnnouncementBuilder setDescEn(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                descEn = value;
                onChanged();
                return this;
            }

            /**
             * <code>string desc_en = 2;</code>
             */
            public AnnouncementBuilder clearDescEn() {

                descEn = getDefaultInstance().getDescEn();
                onChanged();
                return this;
            }

            /**
             * <code>string desc_en = 2;</code>
             */
            public AnnouncementBuilder setDescEnBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                descEn = value;
                onChanged();
                return this;
            }

            @Override
            public AnnouncementBuilder mergeFrom(Message other) {
                if (other instanceof Announcement) {
                    return mergeFrom((Announcement) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public AnnouncementBuilder mergeFrom(Announcement other) {
                if (other == Announcement.getDefaultInstance()) return this;
                if (!other.getDescZh().isEmpty()) {
                    descZh = other.descZh;
                    onChanged();
                }
                if (!other.getDescEn().isEmpty()) {
                    descEn = other.descEn;
                    onChanged();
                }
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public AnnouncementBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Announcement parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Announcement) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public final AnnouncementBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final AnnouncementBuilder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }
}
