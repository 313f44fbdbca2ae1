package cyralix.api.match;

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
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MatchOuterClass {
	private static Descriptors.FileDescriptor descriptor;
	private static final Descriptors.Descriptor internal_static_cyralix_api_match_Match_descriptor;
	private static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_cyralix_api_match_Match_fieldAccessorTable;
	private static final Descriptors.Descriptor internal_static_cyralix_api_match_TeamInfo_descriptor;
	private static final com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internal_static_cyralix_api_match_TeamInfo_fieldAccessorTable;

	private MatchOuterClass() {
	}

	public static void registerAllExtensions(ExtensionRegistry registry) {
		registerAllExtensions((ExtensionRegistryLite) registry);
	}

	public static void registerAllExtensions(ExtensionRegistryLite registry) {
	}

	public static Descriptors.FileDescriptor getDescriptor() {
		return descriptor;
	}

	static {
		String[] descriptorData = new String[]{"\n\u000bmatch.proto\u0012\u0013cfesports.api.match\"Á\u0002\n\u0005Match\u0012\u0010\n\bmatch_id\u0018\u0001 \u0001(\t\u0012\u000f\n\u0007game_id\u0018\u0002 \u0001(\u0005\u0012+\n\u0004home\u0018\u0003 \u0001(\u000b2\u001d.cfesports.api.match.TeamInfo\u0012+\n\u0004away\u0018\u0004 \u0001(\u000b2\u001d.cfesports.api.match.TeamInfo\u0012\r\n\u0005timer\u0018\u0005 \u0003(\u0005\u0012\u000f\n\u0007box_num\u0018\u0006 \u0001(\u0005\u0012\u0011\n\tround_num\u0018\u0007 \u0001(\u0005\u0012\u0011\n\tstatus_id\u0018\b \u0001(\u0005\u0012\u0018\n\u0010single_status_id\u0018\t \u0001(\u0005\u0012\r\n\u0005is_bp\u0018\n \u0001(\u0005\u0012\u0010\n\bmap_name\u0018\u000b \u0001(\t\u0012\u0010\n\btest_gun\u0018\f \u0001(\u0005\u0012\u0013\n\u000bdescription\u0018\r \u0001(\t\u0012\u0013\n\u000bhas_premium\u0018\u000e \u0001(\u0005\"k\n\bTeamInfo\u0012\r\n\u0005score\u0018\u0001 \u0001(\u0005\u0012\r\n\u0005stats\u0018\u0002 \u0003(", "\u0005\u0012\f\n\u0004side\u0018\u0003 \u0001(\u0005\u0012\u0010\n\bfh_score\u0018\u0004 \u0001(\u0005\u0012\u0010\n\bsh_score\u0018\u0005 \u0001(\u0005\u0012\u000f\n\u0007c_score\u0018\u0006 \u0001(\u0005b\u0006proto3"};

		// Stores the file descriptor once the embedded descriptor data has been parsed
		Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
			public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
				descriptor = root;
				return null;
			}
		};
		Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
				new Descriptors.FileDescriptor[]{}, assigner);
		internal_static_cyralix_api_match_Match_descriptor = getDescriptor().getMessageTypes().get(0);
		internal_static_cyralix_api_match_Match_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
				internal_static_cyralix_api_match_Match_descriptor,
				new String[]{"MatchId", "GameId", "Home", "Away", "Timer", "BoxNum", "RoundNum", "StatusId",
						"SingleStatusId", "IsBp", "MapName", "TestGun", "Description", "HasPremium"});
		internal_static_cyralix_api_match_TeamInfo_descriptor = getDescriptor().getMessageTypes().get(1);
		internal_static_cyralix_api_match_TeamInfo_fieldAccessorTable = new com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
				internal_static_cyralix_api_match_TeamInfo_descriptor,
				new String[]{"Score", "Stats", "Side", "FhScore", "ShScore", "CScore"});
	}

	/**
	 * <p>Protobuf type {@code cyralix.api.match.Match}</p>
	 *
	 */
	public static final class Match extends GeneratedMessageV3 implements MatchOuterClass.MatchOrBuilder {
		public static final int MATCH_ID_FIELD_NUMBER = 1;
		public static final int GAME_ID_FIELD_NUMBER = 2;
		public static final int HOME_FIELD_NUMBER = 3;
		public static final int AWAY_FIELD_NUMBER = 4;
		public static final int TIMER_FIELD_NUMBER = 5;
		public static final int BOX_NUM_FIELD_NUMBER = 6;
		public static final int ROUND_NUM_FIELD_NUMBER = 7;
		public static final int STATUS_ID_FIELD_NUMBER = 8;
		public static final int SINGLE_STATUS_ID_FIELD_NUMBER = 9;
		public static final int IS_BP_FIELD_NUMBER = 10;
		public static final int MAP_NAME_FIELD_NUMBER = 11;
		public static final int TEST_GUN_FIELD_NUMBER = 12;
		public static final int DESCRIPTION_FIELD_NUMBER = 13;
		public static final int HAS_PREMIUM_FIELD_NUMBER = 14;
		private static final long serialVersionUID = 0L;
		private static final Match DEFAULT_INSTANCE = new Match();
		private static final Parser<Match> PARSER = new AbstractParser<Match>() {
			public Match parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws
					InvalidProtocolBufferException {
				return new Match(input, extensionRegistry);
			}
		};
		private int bitField0_;
		private volatile Object matchId_;
		private int gameId_;
		private MatchOuterClass.TeamInfo home_;
		private MatchOuterClass.TeamInfo away_;
		private List<Integer> timer_;
		private int timerMemoizedSerializedSize;
		private int boxNum_;
		private int roundNum_;
		private int statusId_;
		private int singleStatusId_;
		private int isBp_;
		private volatile Object mapName_;
		private int testGun_;
		private volatile Object description_;
		private int hasPremium_;
		private byte memoizedIsInitialized;

		private Match(GeneratedMessageV3.Builder<?> builder) {
			super(builder);
			this.timerMemoizedSerializedSize = -1;
			this.memoizedIsInitialized = -1;
		}

		private Match() {
			this.timerMemoizedSerializedSize = -1;
			this.memoizedIsInitialized = -1;
			this.matchId_ = "";
			this.gameId_ = 0;
			this.timer_ = Collections.emptyList();
			this.boxNum_ = 0;
			this.roundNum_ = 0;
			this.statusId_ = 0;
			this.singleStatusId_ = 0;
			this.isBp_ = 0;
			this.mapName_ = "";
			this.testGun_ = 0;
			this.description_ = "";
			this.hasPremium_ = 0;
		}

		private Match(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws
				InvalidProtocolBufferException {
			this();
			int mutable_bitField0_ = 0;

			try {
				boolean done = false;

				while(!done) {
					int tag = input.readTag();
					switch(tag) {
						case 0:
							done = true;
							break;
						case 10:
							this.matchId_ = input.readStringRequireUtf8();
							break;
						case 16:
							this.gameId_ = input.readInt32();
							break;
						case 26:
							TeamInfo.Builder subBuilder = null;
							if(this.home_ != null) {
								subBuilder = this.home_.toBuilder();
							}

							this.home_ = input.readMessage(MatchOuterClass.TeamInfo.parser(), extensionRegistry);
							if(subBuilder != null) {
								subBuilder.mergeFrom(this.home_);
								this.home_ = subBuilder.buildPartial();
							}
							break;
						case 34:
							MatchOuterClass.TeamInfo.Builder subBuilder1 = null;
							if(this.away_ != null) {
								subBuilder1 = this.away_.toBuilder();
							}

							this.away_ = input.readMessage(MatchOuterClass.TeamInfo.parser(), extensionRegistry);
							if(subBuilder1 != null) {
								subBuilder1.mergeFrom(this.away_);
								this.away_ = subBuilder1.buildPartial();
							}
							break;
						case 40:
							if((mutable_bitField0_ & 16) != 16) {
								this.timer_ = new ArrayList();
								mutable_bitField0_ |= 16;
							}

							this.timer_.add(input.readInt32());
							break;
						case 42:
							int limit = input.pushLimit(input.readRawVarint32());
							if((mutable_bitField0_ & 16) != 16 && input.getBytesUntilLimit() > 0) {
								this.timer_ = new ArrayList();
								mutable_bitField0_ |= 16;
							}

							while(input.getBytesUntilLimit() > 0) {
								this.timer_.add(input.readInt32());
							}

							input.popLimit(limit);
							break;
						case 48:
							this.boxNum_ = input.readInt32();
							break;
						case 56:
							this.roundNum_ = input.readInt32();
							break;
						case 64:
							this.statusId_ = input.readInt32();
							break;
						case 72:
							this.singleStatusId_ = input.readInt32();
							break;
						case 80:
							this.isBp_ = input.readInt32();
							break;
						case 90:
							this.mapName_ = input.readStringRequireUtf8();
							break;
						case 96:
							this.testGun_ = input.readInt32();
							break;
						case 106:
							this.description_ = input.readStringRequireUtf8();
							break;
						case 112:
							this.hasPremium_ = input.readInt32();
							break;
						default:
							if(!input.skipField(tag)) {
								done = true;
							}
					}
				}
			} catch(InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch(IOException e) {
				throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
			} finally {
				if((mutable_bitField0_ & 16) == 16) {
					this.timer_ = Collections.unmodifiableList(this.timer_);
				}

				this.makeExtensionsImmutable();
			}
		}

		public static MatchOuterClass.Match getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static Descriptors.Descriptor getDescriptor() {
			return MatchOuterClass.internal_static_cyralix_api_match_Match_descriptor;
		}

		public static MatchOuterClass.Match.Builder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}

		public static MatchOuterClass.Match.Builder newBuilder(MatchOuterClass.Match prototype) {
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		public static MatchOuterClass.Match parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
		}

		public static MatchOuterClass.Match parseDelimitedFrom(InputStream input,
															   ExtensionRegistryLite extensionRegistry) throws
				IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input,
					extensionRegistry);
		}

		public static MatchOuterClass.Match parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static MatchOuterClass.Match parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws
				InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static MatchOuterClass.Match parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static MatchOuterClass.Match parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws
				InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static MatchOuterClass.Match parseFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static MatchOuterClass.Match parseFrom(InputStream input,
													  ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		public static MatchOuterClass.Match parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static MatchOuterClass.Match parseFrom(CodedInputStream input,
													  ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
		}

		public static Parser<Match> parser() {
			return PARSER;
		}

		public final UnknownFieldSet getUnknownFields() {
			return UnknownFieldSet.getDefaultInstance();
		}

		public String getMatchId() {
			Object ref = this.matchId_;
			if(ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				this.matchId_ = s;
				return s;
			}
		}

		public ByteString getMatchIdBytes() {
			Object ref = this.matchId_;
			if(ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.matchId_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public int getGameId() {
			return this.gameId_;
		}

		public boolean hasHome() {
			return this.home_ != null;
		}

		public MatchOuterClass.TeamInfo getHome() {
			return this.home_ == null ? MatchOuterClass.TeamInfo.getDefaultInstance() : this.home_;
		}

		public MatchOuterClass.TeamInfoOrBuilder getHomeOrBuilder() {
			return this.getHome();
		}

		public boolean hasAway() {
			return this.away_ != null;
		}

		public MatchOuterClass.TeamInfo getAway() {
			return this.away_ == null ? MatchOuterClass.TeamInfo.getDefaultInstance() : this.away_;
		}

		public MatchOuterClass.TeamInfoOrBuilder getAwayOrBuilder() {
			return this.getAway();
		}

		public List<Integer> getTimerList() {
			return this.timer_;
		}

		public int getTimerCount() {
			return this.timer_.size();
		}

		public int getTimer(int index) {
			return this.timer_.get(index).intValue();
		}

		public int getBoxNum() {
			return this.boxNum_;
		}

		public int getRoundNum() {
			return this.roundNum_;
		}

		public int getStatusId() {
			return this.statusId_;
		}

		public int getSingleStatusId() {
			return this.singleStatusId_;
		}

		public int getIsBp() {
			return this.isBp_;
		}

		public String getMapName() {
			Object ref = this.mapName_;
			if(ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				this.mapName_ = s;
				return s;
			}
		}

		public ByteString getMapNameBytes() {
			Object ref = this.mapName_;
			if(ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.mapName_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public int getTestGun() {
			return this.testGun_;
		}

		public String getDescription() {
			Object ref = this.description_;
			if(ref instanceof String) {
				return (String) ref;
			} else {
				ByteString bs = (ByteString) ref;
				String s = bs.toStringUtf8();
				this.description_ = s;
				return s;
			}
		}

		public ByteString getDescriptionBytes() {
			Object ref = this.description_;
			if(ref instanceof String) {
				ByteString b = ByteString.copyFromUtf8((String) ref);
				this.description_ = b;
				return b;
			} else {
				return (ByteString) ref;
			}
		}

		public int getHasPremium() {
			return this.hasPremium_;
		}

		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if(isInitialized == 1) {
				return true;
			} else if(isInitialized == 0) {
				return false;
			} else {
				this.memoizedIsInitialized = 1;
				return true;
			}
		}

		public void writeTo(CodedOutputStream output) throws IOException {
			this.getSerializedSize();
			if(!this.getMatchIdBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 1, this.matchId_);
			}

			if(this.gameId_ != 0) {
				output.writeInt32(2, this.gameId_);
			}

			if(this.home_ != null) {
				output.writeMessage(3, this.getHome());
			}

			if(this.away_ != null) {
				output.writeMessage(4, this.getAway());
			}

			if(this.getTimerList().size() > 0) {
				output.writeUInt32NoTag(42);
				output.writeUInt32NoTag(this.timerMemoizedSerializedSize);
			}

			for(int i = 0; i < this.timer_.size(); ++i) {
				output.writeInt32NoTag(this.timer_.get(i).intValue());
			}

			if(this.boxNum_ != 0) {
				output.writeInt32(6, this.boxNum_);
			}

			if(this.roundNum_ != 0) {
				output.writeInt32(7, this.roundNum_);
			}

			if(this.statusId_ != 0) {
				output.writeInt32(8, this.statusId_);
			}

			if(this.singleStatusId_ != 0) {
				output.writeInt32(9, this.singleStatusId_);
			}

			if(this.isBp_ != 0) {
				output.writeInt32(10, this.isBp_);
			}

			if(!this.getMapNameBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 11, this.mapName_);
			}

			if(this.testGun_ != 0) {
				output.writeInt32(12, this.testGun_);
			}

			if(!this.getDescriptionBytes().isEmpty()) {
				GeneratedMessageV3.writeString(output, 13, this.description_);
			}

			if(this.hasPremium_ != 0) {
				output.writeInt32(14, this.hasPremium_);
			}
		}

		public int getSerializedSize() {
			int size = this.memoizedSize;
			if(size != -1) {
				return size;
			} else {
				size = 0;
				if(!this.getMatchIdBytes().isEmpty()) {
					size += GeneratedMessageV3.computeStringSize(1, this.matchId_);
				}

				if(this.gameId_ != 0) {
					size += CodedOutputStream.computeInt32Size(2, this.gameId_);
				}

				if(this.home_ != null) {
					size += CodedOutputStream.computeMessageSize(3, this.getHome());
				}

				if(this.away_ != null) {
					size += CodedOutputStream.computeMessageSize(4, this.getAway());
				}

				int dataSize = 0;

				for(int timerSize = 0; timerSize < this.timer_.size(); ++timerSize) {
					dataSize += CodedOutputStream.computeInt32SizeNoTag(this.timer_.get(timerSize).intValue());
				}

				size += dataSize;
				if(!this.getTimerList().isEmpty()) {
					size += 1;
					size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
				}

				this.timerMemoizedSerializedSize = dataSize;
				if(this.boxNum_ != 0) {
					size += CodedOutputStream.computeInt32Size(6, this.boxNum_);
				}

				if(this.roundNum_ != 0) {
					size += CodedOutputStream.computeInt32Size(7, this.roundNum_);
				}

				if(this.statusId_ != 0) {
					size += CodedOutputStream.computeInt32Size(8, this.statusId_);
				}

				if(this.singleStatusId_ != 0) {
					size += CodedOutputStream.computeInt32Size(9, this.singleStatusId_);
				}

				if(this.isBp_ != 0) {
					size += CodedOutputStream.computeInt32Size(10, this.isBp_);
				}

				if(!this.getMapNameBytes().isEmpty()) {
					size += GeneratedMessageV3.computeStringSize(11, this.mapName_);
				}

				if(this.testGun_ != 0) {
					size += CodedOutputStream.computeInt32Size(12, this.testGun_);
				}

				if(!this.getDescriptionBytes().isEmpty()) {
					size += GeneratedMessageV3.computeStringSize(13, this.description_);
				}

				if(this.hasPremium_ != 0) {
					size += CodedOutputStream.computeInt32Size(14, this.hasPremium_);
				}

				this.memoizedSize = size;
				return size;
			}
		}

		public boolean equals(Object obj) {
			if(obj == this) {
				return true;
			} else if(!(obj instanceof MatchOuterClass.Match)) {
				return super.equals(obj);
			} else {
				MatchOuterClass.Match other = (MatchOuterClass.Match) obj;
				boolean result = this.getMatchId().equals(other.getMatchId());
				result = result && this.getGameId() == other.getGameId();
				result = result && this.hasHome() == other.hasHome();
				if(this.hasHome()) {
					result = result && this.getHome().equals(other.getHome());
				}

				result = result && this.hasAway() == other.hasAway();
				if(this.hasAway()) {
					result = result && this.getAway().equals(other.getAway());
				}

				result = result && this.getTimerList().equals(other.getTimerList());
				result = result && this.getBoxNum() == other.getBoxNum();
				result = result && this.getRoundNum() == other.getRoundNum();
				result = result && this.getStatusId() == other.getStatusId();
				result = result && this.getSingleStatusId() == other.getSingleStatusId();
				result = result && this.getIsBp() == other.getIsBp();
				result = result && this.getMapName().equals(other.getMapName());
				result = result && this.getTestGun() == other.getTestGun();
				result = result && this.getDescription().equals(other.getDescription());
				result = result && this.getHasPremium() == other.getHasPremium();
				return result;
			}
		}

		public int hashCode() {
			if(this.memoizedHashCode != 0) {
				return this.memoizedHashCode;
			} else {
				int hash = 41;
				hash = 19 * hash + getDescriptorForType().hashCode();
				hash = 37 * hash + 1;
				hash = 53 * hash + this.getMatchId().hashCode();
				hash = 37 * hash + 2;
				hash = 53 * hash + this.getGameId();
				if(this.hasHome()) {
					hash = 37 * hash + 3;
					hash = 53 * hash + this.getHome().hashCode();
				}

				if(this.hasAway()) {
					hash = 37 * hash + 4;
					hash = 53 * hash + this.getAway().hashCode();
				}

				if(this.getTimerCount() > 0) {
					hash = 37 * hash + 5;
					hash = 53 * hash + this.getTimerList().hashCode();
				}

				hash = 37 * hash + 6;
				hash = 53 * hash + this.getBoxNum();
				hash = 37 * hash + 7;
				hash = 53 * hash + this.getRoundNum();
				hash = 37 * hash + 8;
				hash = 53 * hash + this.getStatusId();
				hash = 37 * hash + 9;
				hash = 53 * hash + this.getSingleStatusId();
				hash = 37 * hash + 10;
				hash = 53 * hash + this.getIsBp();
				hash = 37 * hash + 11;
				hash = 53 * hash + this.getMapName().hashCode();
				hash = 37 * hash + 12;
				hash = 53 * hash + this.getTestGun();
				hash = 37 * hash + 13;
				hash = 53 * hash + this.getDescription().hashCode();
				hash = 37 * hash + 14;
				hash = 53 * hash + this.getHasPremium();
				hash = 29 * hash + this.unknownFields.hashCode();
				this.memoizedHashCode = hash;
				return hash;
			}
		}

		public MatchOuterClass.Match.Builder toBuilder() {
			return this == DEFAULT_INSTANCE ? new MatchOuterClass.Match.Builder() :
					(new MatchOuterClass.Match.Builder()).mergeFrom(this);
		}

		public MatchOuterClass.Match.Builder newBuilderForType() {
			return newBuilder();
		}

		protected MatchOuterClass.Match.Builder newBuilderForType(BuilderParent parent) {
			MatchOuterClass.Match.Builder builder = new MatchOuterClass.Match.Builder(parent);
			return builder;
		}

		public MatchOuterClass.Match getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}

		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return MatchOuterClass.internal_static_cyralix_api_match_Match_fieldAccessorTable
					.ensureFieldAccessorsInitialized(MatchOuterClass.Match.class,
							MatchOuterClass.Match.Builder.class);
		}

		public Parser<Match> getParserForType() {
			return PARSER;
		}

		/**
		 * <p>Protobuf type {@code cyralix.api.match.Match}</p>
		 *
		 */
		public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<MatchOuterClass.Match.Builder> implements MatchOuterClass.MatchOrBuilder {
			private int bitField0_;
			private Object matchId_;
			private int gameId_;
			private MatchOuterClass.TeamInfo home_;
			private SingleFieldBuilderV3<TeamInfo, MatchOuterClass.TeamInfo.Builder, MatchOuterClass.TeamInfoOrBuilder> homeBuilder_;
			private MatchOuterClass.TeamInfo away_;
			private SingleFieldBuilderV3<TeamInfo, MatchOuterClass.TeamInfo.Builder, MatchOuterClass.TeamInfoOrBuilder> awayBuilder_;
			private List<Integer> timer_;
			private int boxNum_;
			private int roundNum_;
			private int statusId_;
			private int singleStatusId_;
			private int isBp_;
			private Object mapName_;
			private int testGun_;
			private Object description_;
			private int hasPremium_;

			private Builder() {
				this.matchId_ = "";
				this.home_ = null;
				this.away_ = null;
				this.timer_ = Collections.emptyList();
				this.mapName_ = "";
				this.description_ = "";
				this.maybeForceBuilderInitialization();
			}

			private Builder(BuilderParent parent) {
				super(parent);
				this.matchId_ = "";
				this.home_ = null;
				this.away_ = null;
				this.timer_ = Collections.emptyList();
				this.mapName_ = "";
				this.description_ = "";
				this.maybeForceBuilderInitialization();
			}

			public static Descriptors.Descriptor getDescriptor() {
				return MatchOuterClass.internal_static_cyralix_api_match_Match_descriptor;
			}

			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return MatchOuterClass.internal_static_cyralix_api_match_Match_fieldAccessorTable
						.ensureFieldAccessorsInitialized(MatchOuterClass.Match.class,
								MatchOuterClass.Match.Builder.class);
			}

			private void maybeForceBuilderInitialization() {
				if(GeneratedMessageV3.alwaysUseFieldBuilders) {
				}

			}

			public MatchOuterClass.Match.Builder clear() {
				super.clear();
				this.matchId_ = "";
				this.gameId_ = 0;
				if(this.homeBuilder_ == null) {
					this.home_ = null;
				} else {
					this.home_ = null;
					this.homeBuilder_ = null;
				}

				if(this.awayBuilder_ == null) {
					this.away_ = null;
				} else {
					this.away_ = null;
					this.awayBuilder_ = null;
				}

				this.timer_ = Collections.emptyList();
				this.bitField0_ &= -17;
				this.boxNum_ = 0;
				this.roundNum_ = 0;
				this.statusId_ = 0;
				this.singleStatusId_ = 0;
				this.isBp_ = 0;
				this.mapName_ = "";
				this.testGun_ = 0;
				this.description_ = "";
				this.hasPremium_ = 0;
				return this;
			}

			public Descriptors.Descriptor getDescriptorForType() {
				return MatchOuterClass.internal_static_cyralix_api_match_Match_descriptor;
			}

			public MatchOuterClass.Match getDefaultInstanceForType() {
				return MatchOuterClass.Match.getDefaultInstance();
			}

			public MatchOuterClass.Match build() {
				MatchOuterClass.Match result = this.buildPartial();
				if(!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				} else {
					return result;
				}
			}

			public MatchOuterClass.Match buildPartial() {
				MatchOuterClass.Match result = new MatchOuterClass.Match(this);
				result.matchId_ = this.matchId_;
				result.gameId_ = this.gameId_;
				if(this.homeBuilder_ == null) {
					result.home_ = this.home_;
				} else {
					result.home_ = this.homeBuilder_.build();
				}

				if(this.awayBuilder_ == null) {
					result.away_ = this.away_;
				} else {
					result.away_ = this.awayBuilder_.build();
				}

				if((this.bitField0_ & 16) == 16) {
					this.timer_ = Collections.unmodifiableList(this.timer_);
					this.bitField0_ &= -17;
				}

				result.timer_ = this.timer_;
				result.boxNum_ = this.boxNum_;
				result.roundNum_ = this.roundNum_;
				result.statusId_ = this.statusId_;
				result.singleStatusId_ = this.singleStatusId_;
				result.isBp_ = this.isBp_;
				result.mapName_ = this.mapName_;
				result.testGun_ = this.testGun_;
				result.description_ = this.description_;
				result.hasPremium_ = this.hasPremium_;
				result.bitField0_ = 0;
				this.onBuilt();
				return result;
			}

			public MatchOuterClass.Match.Builder clone() {
				return super.clone();
			}

			public MatchOuterClass.Match.Builder setField(Descriptors.FieldDescriptor field, Object value) {
				return super.setField(field, value);
			}

			public MatchOuterClass.Match.Builder clearField(Descriptors.FieldDescriptor field) {
				return super.clearField(field);
			}

			public MatchOuterClass.Match.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
				return super.clearOneof(oneof);
			}

			public MatchOuterClass.Match.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
				return super.setRepeatedField(field, index, value);
			}

			public MatchOuterClass.Match.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
				return super.addRepeatedField(field, value);
			}

			public MatchOuterClass.Match.Builder mergeFrom(Message other) {
				if(other instanceof MatchOuterClass.Match) {
					return this.mergeFrom((MatchOuterClass.Match) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public MatchOuterClass.Match.Builder mergeFrom(MatchOuterClass.Match other) {
				if(other == MatchOuterClass.Match.getDefaultInstance()) {
					return this;
				} else {
					if(!other.getMatchId().isEmpty()) {
						this.matchId_ = other.matchId_;
						this.onChanged();
					}

					if(other.getGameId() != 0) {
						this.setGameId(other.getGameId());
					}

					if(other.hasHome()) {
						this.mergeHome(other.getHome());
					}

					if(other.hasAway()) {
						this.mergeAway(other.getAway());
					}

					if(!other.timer_.isEmpty()) {
						if(this.timer_.isEmpty()) {
							this.timer_ = other.timer_;
							this.bitField0_ &= -17;
						} else {
							this.ensureTimerIsMutable();
							this.timer_.addAll(other.timer_);
						}

						this.onChanged();
					}

					if(other.getBoxNum() != 0) {
						this.setBoxNum(other.getBoxNum());
					}

					if(other.getRoundNum() != 0) {
						this.setRoundNum(other.getRoundNum());
					}

					if(other.getStatusId() != 0) {
						this.setStatusId(other.getStatusId());
					}

					if(other.getSingleStatusId() != 0) {
						this.setSingleStatusId(other.getSingleStatusId());
					}

					if(other.getIsBp() != 0) {
						this.setIsBp(other.getIsBp());
					}

					if(!other.getMapName().isEmpty()) {
						this.mapName_ = other.mapName_;
						this.onChanged();
					}

					if(other.getTestGun() != 0) {
						this.setTestGun(other.getTestGun());
					}

					if(!other.getDescription().isEmpty()) {
						this.description_ = other.description_;
						this.onChanged();
					}

					if(other.getHasPremium() != 0) {
						this.setHasPremium(other.getHasPremium());
					}

					this.onChanged();
					return this;
				}
			}

			public final boolean isInitialized() {
				return true;
			}

			public MatchOuterClass.Match.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws
					IOException {
				MatchOuterClass.Match parsedMessage = null;

				try {
					parsedMessage = (MatchOuterClass.Match) MatchOuterClass.Match.PARSER.parsePartialFrom(input,
							extensionRegistry);
				} catch(InvalidProtocolBufferException e) {
					parsedMessage = (MatchOuterClass.Match) e.getUnfinishedMessage();
					throw e.unwrapIOException();
				} finally {
					if(parsedMessage != null) {
						this.mergeFrom(parsedMessage);
					}

				}

				return this;
			}

			public String getMatchId() {
				Object ref = this.matchId_;
				if(!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					this.matchId_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public MatchOuterClass.Match.Builder setMatchId(String value) {
				if(value == null) {
					throw new NullPointerException();
				} else {
					this.matchId_ = value;
					this.onChanged();
					return this;
				}
			}

			public ByteString getMatchIdBytes() {
				Object ref = this.matchId_;
				if(ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.matchId_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			public MatchOuterClass.Match.Builder setMatchIdBytes(ByteString value) {
				if(value == null) {
					throw new NullPointerException();
				} else {
					checkByteStringIsUtf8(value);
					this.matchId_ = value;
					this.onChanged();
					return this;
				}
			}

			public MatchOuterClass.Match.Builder clearMatchId() {
				this.matchId_ = MatchOuterClass.Match.getDefaultInstance().getMatchId();
				this.onChanged();
				return this;
			}

			public int getGameId() {
				return this.gameId_;
			}

			public MatchOuterClass.Match.Builder setGameId(int value) {
				this.gameId_ = value;
				this.onChanged();
				return this;
			}

			public MatchOuterClass.Match.Builder clearGameId() {
				this.gameId_ = 0;
				this.onChanged();
				return this;
			}

			public boolean hasHome() {
				return this.homeBuilder_ != null || this.home_ != null;
			}

			public MatchOuterClass.TeamInfo getHome() {
				if(this.homeBuilder_ == null) {
					return this.home_ == null ? MatchOuterClass.TeamInfo.getDefaultInstance() : this.home_;
				} else {
					return this.homeBuilder_.getMessage();
				}
			}

			public MatchOuterClass.Match.Builder setHome(MatchOuterClass.TeamInfo value) {
				if(this.homeBuilder_ == null) {
					if(value == null) {
						throw new NullPointerException();
					}

					this.home_ = value;
					this.onChanged();
				} else {
					this.homeBuilder_.setMessage(value);
				}

				return this;
			}

			public MatchOuterClass.Match.Builder setHome(TeamInfo.Builder builderForValue) {
				if(this.homeBuilder_ == null) {
					this.home_ = builderForValue.build();
					this.onChanged();
				} else {
					this.homeBuilder_.setMessage(builderForValue.build());
				}

				return this;
			}

			public MatchOuterClass.Match.Builder mergeHome(MatchOuterClass.TeamInfo value) {
				if(this.homeBuilder_ == null) {
					if(this.home_ != null) {
						this.home_ = MatchOuterClass.TeamInfo.newBuilder(this.home_).mergeFrom(value).buildPartial();
					} else {
						this.home_ = value;
					}

					this.onChanged();
				} else {
					this.homeBuilder_.mergeFrom(value);
				}

				return this;
			}

			public MatchOuterClass.Match.Builder clearHome() {
				if(this.homeBuilder_ == null) {
					this.home_ = null;
					this.onChanged();
				} else {
					this.home_ = null;
					this.homeBuilder_ = null;
				}

				return this;
			}

			public MatchOuterClass.TeamInfo.Builder getHomeBuilder() {
				this.onChanged();
				return (MatchOuterClass.TeamInfo.Builder) this.getHomeFieldBuilder().getBuilder();
			}

			public MatchOuterClass.TeamInfoOrBuilder getHomeOrBuilder() {
				if(this.homeBuilder_ != null) {
					return this.homeBuilder_.getMessageOrBuilder();
				} else {
					return this.home_ == null ? MatchOuterClass.TeamInfo.getDefaultInstance() : this.home_;
				}
			}

			private SingleFieldBuilderV3<TeamInfo, MatchOuterClass.TeamInfo.Builder, MatchOuterClass.TeamInfoOrBuilder> getHomeFieldBuilder() {
				if(this.homeBuilder_ == null) {
					this.homeBuilder_ = new SingleFieldBuilderV3(this.getHome(), this.getParentForChildren(),
							this.isClean());
					this.home_ = null;
				}

				return this.homeBuilder_;
			}

			public boolean hasAway() {
				return this.awayBuilder_ != null || this.away_ != null;
			}

			public MatchOuterClass.TeamInfo getAway() {
				if(this.awayBuilder_ == null) {
					return this.away_ == null ? MatchOuterClass.TeamInfo.getDefaultInstance() : this.away_;
				} else {
					return this.awayBuilder_.getMessage();
				}
			}

			public MatchOuterClass.Match.Builder setAway(MatchOuterClass.TeamInfo value) {
				if(this.awayBuilder_ == null) {
					if(value == null) {
						throw new NullPointerException();
					}

					this.away_ = value;
					this.onChanged();
				} else {
					this.awayBuilder_.setMessage(value);
				}

				return this;
			}

			public MatchOuterClass.Match.Builder setAway(TeamInfo.Builder builderForValue) {
				if(this.awayBuilder_ == null) {
					this.away_ = builderForValue.build();
					this.onChanged();
				} else {
					this.awayBuilder_.setMessage(builderForValue.build());
				}

				return this;
			}

			public MatchOuterClass.Match.Builder mergeAway(MatchOuterClass.TeamInfo value) {
				if(this.awayBuilder_ == null) {
					if(this.away_ != null) {
						this.away_ = MatchOuterClass.TeamInfo.newBuilder(this.away_).mergeFrom(value).buildPartial();
					} else {
						this.away_ = value;
					}

					this.onChanged();
				} else {
					this.awayBuilder_.mergeFrom(value);
				}

				return this;
			}

			public MatchOuterClass.Match.Builder clearAway() {
				if(this.awayBuilder_ == null) {
					this.away_ = null;
					this.onChanged();
				} else {
					this.away_ = null;
					this.awayBuilder_ = null;
				}

				return this;
			}

			public MatchOuterClass.TeamInfo.Builder getAwayBuilder() {
				this.onChanged();
				return (MatchOuterClass.TeamInfo.Builder) this.getAwayFieldBuilder().getBuilder();
			}

			public MatchOuterClass.TeamInfoOrBuilder getAwayOrBuilder() {
				if(this.awayBuilder_ != null) {
					return this.awayBuilder_.getMessageOrBuilder();
				} else {
					return this.away_ == null ? MatchOuterClass.TeamInfo.getDefaultInstance() : this.away_;
				}
			}

			private SingleFieldBuilderV3<TeamInfo, MatchOuterClass.TeamInfo.Builder, MatchOuterClass.TeamInfoOrBuilder> getAwayFieldBuilder() {
				if(this.awayBuilder_ == null) {
					this.awayBuilder_ = new SingleFieldBuilderV3(this.getAway(), this.getParentForChildren(),
							this.isClean());
					this.away_ = null;
				}

				return this.awayBuilder_;
			}

			private void ensureTimerIsMutable() {
				if((this.bitField0_ & 16) != 16) {
					this.timer_ = new ArrayList(this.timer_);
					this.bitField0_ |= 16;
				}

			}

			public List<Integer> getTimerList() {
				return Collections.unmodifiableList(this.timer_);
			}

			public int getTimerCount() {
				return this.timer_.size();
			}

			public int getTimer(int index) {
				return this.timer_.get(index).intValue();
			}

			public MatchOuterClass.Match.Builder setTimer(int index, int value) {
				this.ensureTimerIsMutable();
				this.timer_.set(index, value);
				this.onChanged();
				return this;
			}

			public MatchOuterClass.Match.Builder addTimer(int value) {
				this.ensureTimerIsMutable();
				this.timer_.add(value);
				this.onChanged();
				return this;
			}

			public MatchOuterClass.Match.Builder addAllTimer(Iterable<? extends Integer> values) {
				this.ensureTimerIsMutable();
				AbstractMessageLite.Builder.addAll(values, this.timer_);
				this.onChanged();
				return this;
			}

			public MatchOuterClass.Match.Builder clearTimer() {
				this.timer_ = Collections.emptyList();
				this.bitField0_ &= -17;
				this.onChanged();
				return this;
			}

			public int getBoxNum() {
				return this.boxNum_;
			}

			public MatchOuterClass.Match.Builder setBoxNum(int value) {
				this.boxNum_ = value;
				this.onChanged();
				return this;
			}

			public MatchOuterClass.Match.Builder clearBoxNum() {
				this.boxNum_ = 0;
				this.onChanged();
				return this;
			}

			public int getRoundNum() {
				return this.roundNum_;
			}

			public MatchOuterClass.Match.Builder setRoundNum(int value) {
				this.roundNum_ = value;
				this.onChanged();
				return this;
			}

			public MatchOuterClass.Match.Builder clearRoundNum() {
				this.roundNum_ = 0;
				this.onChanged();
				return this;
			}

			public int getStatusId() {
				return this.statusId_;
			}

			public MatchOuterClass.Match.Builder setStatusId(int value) {
				this.statusId_ = value;
				this.onChanged();
				return this;
			}

			public MatchOuterClass.Match.Builder clearStatusId() {
				this.statusId_ = 0;
				this.onChanged();
				return this;
			}

			public int getSingleStatusId() {
				return this.singleStatusId_;
			}

			public MatchOuterClass.Match.Builder setSingleStatusId(int value) {
				this.singleStatusId_ = value;
				this.onChanged();
				return this;
			}

			public MatchOuterClass.Match.Builder clearSingleStatusId() {
				this.singleStatusId_ = 0;
				this.onChanged();
				return this;
			}

			public int getIsBp() {
				return this.isBp_;
			}

			public MatchOuterClass.Match.Builder setIsBp(int value) {
				this.isBp_ = value;
				this.onChanged();
				return this;
			}

			public MatchOuterClass.Match.Builder clearIsBp() {
				this.isBp_ = 0;
				this.onChanged();
				return this;
			}

			public String getMapName() {
				Object ref = this.mapName_;
				if(!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					this.mapName_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public MatchOuterClass.Match.Builder setMapName(String value) {
				if(value == null) {
					throw new NullPointerException();
				} else {
					this.mapName_ = value;
					this.onChanged();
					return this;
				}
			}

			public ByteString getMapNameBytes() {
				Object ref = this.mapName_;
				if(ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.mapName_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			public MatchOuterClass.Match.Builder setMapNameBytes(ByteString value) {
				if(value == null) {
					throw new NullPointerException();
				} else {
					checkByteStringIsUtf8(value);
					this.mapName_ = value;
					this.onChanged();
					return this;
				}
			}

			public MatchOuterClass.Match.Builder clearMapName() {
				this.mapName_ = MatchOuterClass.Match.getDefaultInstance().getMapName();
				this.onChanged();
				return this;
			}

			public int getTestGun() {
				return this.testGun_;
			}

			public MatchOuterClass.Match.Builder setTestGun(int value) {
				this.testGun_ = value;
				this.onChanged();
				return this;
			}

			public MatchOuterClass.Match.Builder clearTestGun() {
				this.testGun_ = 0;
				this.onChanged();
				return this;
			}

			public String getDescription() {
				Object ref = this.description_;
				if(!(ref instanceof String)) {
					ByteString bs = (ByteString) ref;
					String s = bs.toStringUtf8();
					this.description_ = s;
					return s;
				} else {
					return (String) ref;
				}
			}

			public MatchOuterClass.Match.Builder setDescription(String value) {
				if(value == null) {
					throw new NullPointerException();
				} else {
					this.description_ = value;
					this.onChanged();
					return this;
				}
			}

			public ByteString getDescriptionBytes() {
				Object ref = this.description_;
				if(ref instanceof String) {
					ByteString b = ByteString.copyFromUtf8((String) ref);
					this.description_ = b;
					return b;
				} else {
					return (ByteString) ref;
				}
			}

			public MatchOuterClass.Match.Builder setDescriptionBytes(ByteString value) {
				if(value == null) {
					throw new NullPointerException();
				} else {
					checkByteStringIsUtf8(value);
					this.description_ = value;
					this.onChanged();
					return this;
				}
			}

			public MatchOuterClass.Match.Builder clearDescription() {
				this.description_ = MatchOuterClass.Match.getDefaultInstance().getDescription();
				this.onChanged();
				return this;
			}

			public int getHasPremium() {
				return this.hasPremium_;
			}

			public MatchOuterClass.Match.Builder setHasPremium(int value) {
				this.hasPremium_ = value;
				this.onChanged();
				return this;
			}

			public MatchOuterClass.Match.Builder clearHasPremium() {
				this.hasPremium_ = 0;
				this.onChanged();
				return this;
			}

			public final MatchOuterClass.Match.Builder setUnknownFields(UnknownFieldSet unknownFields) {
				return this;
			}

			public final MatchOuterClass.Match.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
				return this;
			}
		}
	}

	/**
	 * <p>Protobuf type {@code cyralix.api.match.TeamInfo}</p>
	 *
	 */
	public static final class TeamInfo extends GeneratedMessageV3 implements MatchOuterClass.TeamInfoOrBuilder {
		public static final int SCORE_FIELD_NUMBER = 1;
		public static final int STATS_FIELD_NUMBER = 2;
		public static final int SIDE_FIELD_NUMBER = 3;
		public static final int FH_SCORE_FIELD_NUMBER = 4;
		public static final int SH_SCORE_FIELD_NUMBER = 5;
		public static final int C_SCORE_FIELD_NUMBER = 6;
		private static final long serialVersionUID = 0L;
		private static final TeamInfo DEFAULT_INSTANCE = new TeamInfo();
		private static final Parser<TeamInfo> PARSER = new AbstractParser<TeamInfo>() {
			public TeamInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws
					InvalidProtocolBufferException {
				return new TeamInfo(input, extensionRegistry);
			}
		};
		private int bitField0_;
		private int score_;
		private List<Integer> stats_;
		private int statsMemoizedSerializedSize;
		private int side_;
		private int fhScore_;
		private int shScore_;
		private int cScore_;
		private byte memoizedIsInitialized;

		private TeamInfo(GeneratedMessageV3.Builder<?> builder) {
			super(builder);
			this.statsMemoizedSerializedSize = -1;
			this.memoizedIsInitialized = -1;
		}

		private TeamInfo() {
			this.statsMemoizedSerializedSize = -1;
			this.memoizedIsInitialized = -1;
			this.score_ = 0;
			this.stats_ = Collections.emptyList();
			this.side_ = 0;
			this.fhScore_ = 0;
			this.shScore_ = 0;
			this.cScore_ = 0;
		}

		private TeamInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws
				InvalidProtocolBufferException {
			this();
			int mutable_bitField0_ = 0;

			try {
				boolean done = false;

				while(!done) {
					int tag = input.readTag();
					switch(tag) {
						case 0:
							done = true;
							break;
						case 8:
							this.score_ = input.readInt32();
							break;
						case 16:
							if((mutable_bitField0_ & 2) != 2) {
								this.stats_ = new ArrayList();
								mutable_bitField0_ |= 2;
							}

							this.stats_.add(input.readInt32());
							break;
						case 18:
							int limit = input.pushLimit(input.readRawVarint32());
							if((mutable_bitField0_ & 2) != 2 && input.getBytesUntilLimit() > 0) {
								this.stats_ = new ArrayList();
								mutable_bitField0_ |= 2;
							}

							while(input.getBytesUntilLimit() > 0) {
								this.stats_.add(input.readInt32());
							}

							input.popLimit(limit);
							break;
						case 24:
							this.side_ = input.readInt32();
							break;
						case 32:
							this.fhScore_ = input.readInt32();
							break;
						case 40:
							this.shScore_ = input.readInt32();
							break;
						case 48:
							this.cScore_ = input.readInt32();
							break;
						default:
							if(!input.skipField(tag)) {
								done = true;
							}
					}
				}
			} catch(InvalidProtocolBufferException e) {
				throw e.setUnfinishedMessage(this);
			} catch(IOException e) {
				throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
			} finally {
				if((mutable_bitField0_ & 2) == 2) {
					this.stats_ = Collections.unmodifiableList(this.stats_);
				}

				this.makeExtensionsImmutable();
			}
		}

		public static MatchOuterClass.TeamInfo getDefaultInstance() {
			return DEFAULT_INSTANCE;
		}

		public static Descriptors.Descriptor getDescriptor() {
			return MatchOuterClass.internal_static_cyralix_api_match_TeamInfo_descriptor;
		}

		public static MatchOuterClass.TeamInfo.Builder newBuilder() {
			return DEFAULT_INSTANCE.toBuilder();
		}

		public static MatchOuterClass.TeamInfo.Builder newBuilder(MatchOuterClass.TeamInfo prototype) {
			return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
		}

		public static MatchOuterClass.TeamInfo parseDelimitedFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
		}

		public static MatchOuterClass.TeamInfo parseDelimitedFrom(InputStream input,
																  ExtensionRegistryLite extensionRegistry) throws
				IOException {
			return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input,
					extensionRegistry);
		}

		public static MatchOuterClass.TeamInfo parseFrom(ByteString data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static MatchOuterClass.TeamInfo parseFrom(ByteString data,
														 ExtensionRegistryLite extensionRegistry) throws
				InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static MatchOuterClass.TeamInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
			return PARSER.parseFrom(data);
		}

		public static MatchOuterClass.TeamInfo parseFrom(byte[] data,
														 ExtensionRegistryLite extensionRegistry) throws
				InvalidProtocolBufferException {
			return PARSER.parseFrom(data, extensionRegistry);
		}

		public static MatchOuterClass.TeamInfo parseFrom(InputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static MatchOuterClass.TeamInfo parseFrom(InputStream input,
														 ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input,
					extensionRegistry);
		}

		public static MatchOuterClass.TeamInfo parseFrom(CodedInputStream input) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input);
		}

		public static MatchOuterClass.TeamInfo parseFrom(CodedInputStream input,
														 ExtensionRegistryLite extensionRegistry) throws IOException {
			return GeneratedMessageV3.parseWithIOException(PARSER, input,
					extensionRegistry);
		}

		public static Parser<TeamInfo> parser() {
			return PARSER;
		}

		public final UnknownFieldSet getUnknownFields() {
			return UnknownFieldSet.getDefaultInstance();
		}

		public int getScore() {
			return this.score_;
		}

		public List<Integer> getStatsList() {
			return this.stats_;
		}

		public int getStatsCount() {
			return this.stats_.size();
		}

		public int getStats(int index) {
			return this.stats_.get(index).intValue();
		}

		public int getSide() {
			return this.side_;
		}

		public int getFhScore() {
			return this.fhScore_;
		}

		public int getShScore() {
			return this.shScore_;
		}

		public int getCScore() {
			return this.cScore_;
		}

		public final boolean isInitialized() {
			byte isInitialized = this.memoizedIsInitialized;
			if(isInitialized == 1) {
				return true;
			} else if(isInitialized == 0) {
				return false;
			} else {
				this.memoizedIsInitialized = 1;
				return true;
			}
		}

		public void writeTo(CodedOutputStream output) throws IOException {
			this.getSerializedSize();
			if(this.score_ != 0) {
				output.writeInt32(1, this.score_);
			}

			if(this.getStatsList().size() > 0) {
				output.writeUInt32NoTag(18);
				output.writeUInt32NoTag(this.statsMemoizedSerializedSize);
			}

			for(int i = 0; i < this.stats_.size(); ++i) {
				output.writeInt32NoTag(this.stats_.get(i).intValue());
			}

			if(this.side_ != 0) {
				output.writeInt32(3, this.side_);
			}

			if(this.fhScore_ != 0) {
				output.writeInt32(4, this.fhScore_);
			}

			if(this.shScore_ != 0) {
				output.writeInt32(5, this.shScore_);
			}

			if(this.cScore_ != 0) {
				output.writeInt32(6, this.cScore_);
			}
		}

		public int getSerializedSize() {
			int size = this.memoizedSize;
			if(size != -1) {
				return size;
			} else {
				size = 0;
				if(this.score_ != 0) {
					size += CodedOutputStream.computeInt32Size(1, this.score_);
				}

				int dataSize = 0;

				for(int i = 0; i < this.stats_.size(); ++i) {
					dataSize += CodedOutputStream.computeInt32SizeNoTag(this.stats_.get(i).intValue());
				}

				size += dataSize;
				if(!this.getStatsList().isEmpty()) {
					size += 1;
					size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
				}

				this.statsMemoizedSerializedSize = dataSize;
				if(this.side_ != 0) {
					size += CodedOutputStream.computeInt32Size(3, this.side_);
				}

				if(this.fhScore_ != 0) {
					size += CodedOutputStream.computeInt32Size(4, this.fhScore_);
				}

				if(this.shScore_ != 0) {
					size += CodedOutputStream.computeInt32Size(5, this.shScore_);
				}

				if(this.cScore_ != 0) {
					size += CodedOutputStream.computeInt32Size(6, this.cScore_);
				}

				this.memoizedSize = size;
				return size;
			}
		}

		public boolean equals(Object obj) {
			if(obj == this) {
				return true;
			} else if(!(obj instanceof MatchOuterClass.TeamInfo)) {
				return super.equals(obj);
			} else {
				MatchOuterClass.TeamInfo other = (MatchOuterClass.TeamInfo) obj;
				boolean result = this.getScore() == other.getScore();
				result = result && this.getStatsList().equals(other.getStatsList());
				result = result && this.getSide() == other.getSide();
				result = result && this.getFhScore() == other.getFhScore();
				result = result && this.getShScore() == other.getShScore();
				result = result && this.getCScore() == other.getCScore();
				return result;
			}
		}

		public int hashCode() {
			if(this.memoizedHashCode != 0) {
				return this.memoizedHashCode;
			} else {
				int hash = 41;
				hash = 19 * hash + getDescriptorForType().hashCode();
				hash = 37 * hash + 1;
				hash = 53 * hash + this.getScore();
				if(this.getStatsCount() > 0) {
					hash = 37 * hash + 2;
					hash = 53 * hash + this.getStatsList().hashCode();
				}

				hash = 37 * hash + 3;
				hash = 53 * hash + this.getSide();
				hash = 37 * hash + 4;
				hash = 53 * hash + this.getFhScore();
				hash = 37 * hash + 5;
				hash = 53 * hash + this.getShScore();
				hash = 37 * hash + 6;
				hash = 53 * hash + this.getCScore();
				hash = 29 * hash + this.unknownFields.hashCode();
				this.memoizedHashCode = hash;
				return hash;
			}
		}

		public MatchOuterClass.TeamInfo.Builder toBuilder() {
			return this == DEFAULT_INSTANCE ? new MatchOuterClass.TeamInfo.Builder() :
					(new MatchOuterClass.TeamInfo.Builder()).mergeFrom(this);
		}

		public MatchOuterClass.TeamInfo.Builder newBuilderForType() {
			return newBuilder();
		}

		protected MatchOuterClass.TeamInfo.Builder newBuilderForType(BuilderParent parent) {
			MatchOuterClass.TeamInfo.Builder builder = new MatchOuterClass.TeamInfo.Builder(parent);
			return builder;
		}

		public MatchOuterClass.TeamInfo getDefaultInstanceForType() {
			return DEFAULT_INSTANCE;
		}

		protected FieldAccessorTable internalGetFieldAccessorTable() {
			return MatchOuterClass.internal_static_cyralix_api_match_TeamInfo_fieldAccessorTable
					.ensureFieldAccessorsInitialized(MatchOuterClass.TeamInfo.class,
							MatchOuterClass.TeamInfo.Builder.class);
		}

		public Parser<TeamInfo> getParserForType() {
			return PARSER;
		}

		/**
		 * <p>Protobuf type {@code cyralix.api.match.TeamInfo}</p>
		 *
		 */
		public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<MatchOuterClass.TeamInfo.Builder> implements MatchOuterClass.TeamInfoOrBuilder {
			private int bitField0_;
			private int score_;
			private List<Integer> stats_;
			private int side_;
			private int fhScore_;
			private int shScore_;
			private int cScore_;

			private Builder() {
				this.stats_ = Collections.emptyList();
				this.maybeForceBuilderInitialization();
			}

			private Builder(BuilderParent parent) {
				super(parent);
				this.stats_ = Collections.emptyList();
				this.maybeForceBuilderInitialization();
			}

			public static Descriptors.Descriptor getDescriptor() {
				return MatchOuterClass.internal_static_cyralix_api_match_TeamInfo_descriptor;
			}

			protected FieldAccessorTable internalGetFieldAccessorTable() {
				return MatchOuterClass.internal_static_cyralix_api_match_TeamInfo_fieldAccessorTable
						.ensureFieldAccessorsInitialized(MatchOuterClass.TeamInfo.class,
								MatchOuterClass.TeamInfo.Builder.class);
			}

			private void maybeForceBuilderInitialization() {
				if(GeneratedMessageV3.alwaysUseFieldBuilders) {
				}

			}

			public MatchOuterClass.TeamInfo.Builder clear() {
				super.clear();
				this.score_ = 0;
				this.stats_ = Collections.emptyList();
				this.bitField0_ &= -3;
				this.side_ = 0;
				this.fhScore_ = 0;
				this.shScore_ = 0;
				this.cScore_ = 0;
				return this;
			}

			public Descriptors.Descriptor getDescriptorForType() {
				return MatchOuterClass.internal_static_cyralix_api_match_TeamInfo_descriptor;
			}

			public MatchOuterClass.TeamInfo getDefaultInstanceForType() {
				return MatchOuterClass.TeamInfo.getDefaultInstance();
			}

			public MatchOuterClass.TeamInfo build() {
				MatchOuterClass.TeamInfo result = this.buildPartial();
				if(!result.isInitialized()) {
					throw newUninitializedMessageException(result);
				} else {
					return result;
				}
			}

			public MatchOuterClass.TeamInfo buildPartial() {
				MatchOuterClass.TeamInfo result = new MatchOuterClass.TeamInfo(this);
				result.score_ = this.score_;
				if((this.bitField0_ & 2) == 2) {
					this.stats_ = Collections.unmodifiableList(this.stats_);
					this.bitField0_ &= -3;
				}

				result.stats_ = this.stats_;
				result.side_ = this.side_;
				result.fhScore_ = this.fhScore_;
				result.shScore_ = this.shScore_;
				result.cScore_ = this.cScore_;
				result.bitField0_ = 0;
				this.onBuilt();
				return result;
			}

			public MatchOuterClass.TeamInfo.Builder clone() {
				return super.clone();
			}

			public MatchOuterClass.TeamInfo.Builder setField(Descriptors.FieldDescriptor field, Object value) {
				return super.setField(field, value);
			}

			public MatchOuterClass.TeamInfo.Builder clearField(Descriptors.FieldDescriptor field) {
				return super.clearField(field);
			}

			public MatchOuterClass.TeamInfo.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
				return super.clearOneof(oneof);
			}

			public MatchOuterClass.TeamInfo.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
				return super.setRepeatedField(field, index, value);
			}

			public MatchOuterClass.TeamInfo.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
				return super.addRepeatedField(field, value);
			}

			public MatchOuterClass.TeamInfo.Builder mergeFrom(Message other) {
				if(other instanceof MatchOuterClass.TeamInfo) {
					return this.mergeFrom((MatchOuterClass.TeamInfo) other);
				} else {
					super.mergeFrom(other);
					return this;
				}
			}

			public MatchOuterClass.TeamInfo.Builder mergeFrom(MatchOuterClass.TeamInfo other) {
				if(other == MatchOuterClass.TeamInfo.getDefaultInstance()) {
					return this;
				} else {
					if(other.getScore() != 0) {
						this.setScore(other.getScore());
					}

					if(!other.stats_.isEmpty()) {
						if(this.stats_.isEmpty()) {
							this.stats_ = other.stats_;
							this.bitField0_ &= -3;
						} else {
							this.ensureStatsIsMutable();
							this.stats_.addAll(other.stats_);
						}

						this.onChanged();
					}

					if(other.getSide() != 0) {
						this.setSide(other.getSide());
					}

					if(other.getFhScore() != 0) {
						this.setFhScore(other.getFhScore());
					}

					if(other.getShScore() != 0) {
						this.setShScore(other.getShScore());
					}

					if(other.getCScore() != 0) {
						this.setCScore(other.getCScore());
					}

					this.onChanged();
					return this;
				}
			}

			public final boolean isInitialized() {
				return true;
			}

			public MatchOuterClass.TeamInfo.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws
					IOException {
				MatchOuterClass.TeamInfo parsedMessage = null;

				try {
					parsedMessage = (MatchOuterClass.TeamInfo) MatchOuterClass.TeamInfo.PARSER.parsePartialFrom(input,
							extensionRegistry);
				} catch(InvalidProtocolBufferException e) {
					parsedMessage = (MatchOuterClass.TeamInfo) e.getUnfinishedMessage();
					throw e.unwrapIOException();
				} finally {
					if(parsedMessage != null) {
						this.mergeFrom(parsedMessage);
					}

				}

				return this;
			}

			public int getScore() {
				return this.score_;
			}

			public MatchOuterClass.TeamInfo.Builder setScore(int value) {
				this.score_ = value;
				this.onChanged();
				return this;
			}

			public MatchOuterClass.TeamInfo.Builder clearScore() {
				this.score_ = 0;
				this.onChanged();
				return this;
			}

			private void ensureStatsIsMutable() {
				if((this.bitField0_ & 2) != 2) {
					this.stats_ = new ArrayList(this.stats_);
					this.bitField0_ |= 2;
				}

			}

			public List<Integer> getStatsList() {
				return Collections.unmodifiableList(this.stats_);
			}

			public int getStatsCount() {
				return this.stats_.size();
			}

			public int getStats(int index) {
				return this.stats_.get(index).intValue();
			}

			public MatchOuterClass.TeamInfo.Builder setStats(int index, int value) {
				this.ensureStatsIsMutable();
				this.stats_.set(index, value);
				this.onChanged();
				return this;
			}

			public MatchOuterClass.TeamInfo.Builder addStats(int value) {
				this.ensureStatsIsMutable();
				this.stats_.add(value);
				this.onChanged();
				return this;
			}

			public MatchOuterClass.TeamInfo.Builder addAllStats(Iterable<? extends Integer> values) {
				this.ensureStatsIsMutable();
				AbstractMessageLite.Builder.addAll(values, this.stats_);
				this.onChanged();
				return this;
			}

			public MatchOuterClass.TeamInfo.Builder clearStats() {
				this.stats_ = Collections.emptyList();
				this.bitField0_ &= -3;
				this.onChanged();
				return this;
			}

			public int getSide() {
				return this.side_;
			}

			public MatchOuterClass.TeamInfo.Builder setSide(int value) {
				this.side_ = value;
				this.onChanged();
				return this;
			}

			public MatchOuterClass.TeamInfo.Builder clearSide() {
				this.side_ = 0;
				this.onChanged();
				return this;
			}

			public int getFhScore() {
				return this.fhScore_;
			}

			public MatchOuterClass.TeamInfo.Builder setFhScore(int value) {
				this.fhScore_ = value;
				this.onChanged();
				return this;
			}

			public MatchOuterClass.TeamInfo.Builder clearFhScore() {
				this.fhScore_ = 0;
				this.onChanged();
				return this;
			}

			public int getShScore() {
				return this.shScore_;
			}

			public MatchOuterClass.TeamInfo.Builder setShScore(int value) {
				this.shScore_ = value;
				this.onChanged();
				return this;
			}

			public MatchOuterClass.TeamInfo.Builder clearShScore() {
				this.shScore_ = 0;
				this.onChanged();
				return this;
			}

			public int getCScore() {
				return this.cScore_;
			}

			public MatchOuterClass.TeamInfo.Builder setCScore(int value) {
				this.cScore_ = value;
				this.onChanged();
				return this;
			}

			public MatchOuterClass.TeamInfo.Builder clearCScore() {
				this.cScore_ = 0;
				this.onChanged();
				return this;
			}

			public final MatchOuterClass.TeamInfo.Builder setUnknownFields(UnknownFieldSet unknownFields) {
				return this;
			}

			public final MatchOuterClass.TeamInfo.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
				return this;
			}
		}
	}

	public interface TeamInfoOrBuilder extends MessageOrBuilder {
		int getScore();

		List<Integer> getStatsList();

		int getStatsCount();

		int getStats(int index);

		int getSide();

		int getFhScore();

		int getShScore();

		int getCScore();
	}

	public interface MatchOrBuilder extends MessageOrBuilder {
		String getMatchId();

		ByteString getMatchIdBytes();

		int getGameId();

		boolean hasHome();

		MatchOuterClass.TeamInfo getHome();

		MatchOuterClass.TeamInfoOrBuilder getHomeOrBuilder();

		boolean hasAway();

		MatchOuterClass.TeamInfo getAway();

		MatchOuterClass.TeamInfoOrBuilder getAwayOrBuilder();

		List<Integer> getTimerList();

		int getTimerCount();

		int getTimer(int index);

		int getBoxNum();

		int getRoundNum();

		int getStatusId();

		int getSingleStatusId();

		int getIsBp();

		String getMapName();

		ByteString getMapNameBytes();

		int getTestGun();

		String getDescription();

		ByteString getDescriptionBytes();

		int getHasPremium();
	}
}
