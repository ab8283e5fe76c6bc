/*
 * Builds the whole course catalogue in memory from literal values. Each course builder fills a new
 * Course with its id, title, authors, free flag and description. Only when asked does a builder
 * also attach a curriculum, which is a list of numbered sections that each hold a fixed array of
 * videos. getCourseSections groups three of the five courses under two headings and asks for no
 * curriculum, while getCourseById maps a CourseId constant to its builder with the curriculum
 * included. Nothing is cached: every call constructs new Course, CourseVideoSection and
 * CourseVideo objects, so a caller can change what it gets without affecting later calls.
 */
package by.si.soundsleeper.free.model;

import java.util.ArrayList;

/**
 * Holds only static builders and the CourseId constants. It keeps no state, so its methods can be
 * called in any order and any number of times.
 */
public class CourseData {

	/**
	 * Returns the grouped listing, with sections in display order and courses in the order added.
	 * Courses here are built with withCurriculum false, so only the summary fields are set. A
	 * caller that needs the videos must fetch the course again through getCourseById using its id.
	 */
	public static ArrayList<CourseSection> getCourseSections() {
		ArrayList<CourseSection> courseSections = new ArrayList<>();

		// The first heading holds two courses and the second holds one. The baby massage and
		// positive parenting courses are not placed in any section, so they are reachable only by
		// id.
		CourseSection courseSection = new CourseSection("Newborns & Babies");
		ArrayList<Course> courses = new ArrayList<>();
		// Passing false skips building every section and video array, which keeps the listing
		// cheap. It also leaves curriculum and curriculumDescription as Course leaves them.
		courses.add(getBabyCareCourse(false));
		courses.add(getCaringForYourNewbornCourse(false));
		courseSection.courses = courses;
		courseSections.add(courseSection);

		courseSection = new CourseSection("Parenting");
		courses = new ArrayList<>();
		courses.add(getParentingPrescriptionsCourse(false));
		courseSection.courses = courses;
		courseSections.add(courseSection);

		return courseSections;
	}

	/**
	 * Looks up a course by its CourseId value and always builds it with its curriculum. For
	 * example, id 2 yields the baby massage course with one section of four videos. Each call
	 * returns a freshly built object, not a shared instance.
	 */
	public static Course getCourseById(int courseId) {
		// A switch on int needs compile-time constants as case labels. The CourseId fields qualify
		// because they are static final ints set from literals.
		switch (courseId) {
			case CourseId.BABY_CARE:
				return getBabyCareCourse(true);
			case CourseId.BABY_MASSAGE:
				return getBabyMassageCourse(true);
			case CourseId.POSITIVE_PARENTING:
				return getPositiveParentingCourse(true);
			case CourseId.PARENTING_PRESCRIPTIONS:
				return getParentingPrescriptionsCourse(true);
			case CourseId.CARING_FOR_YOUR_NEWBORN:
				return getCaringForYourNewbornCourse(true);
			// Any id outside 1 to 5, such as 0 or 6, ends here, so callers must check the result
			// for null before using it.
			default:
				return null;
		}
	}


	/**
	 * Every course builder follows the same steps. It sets the identity and text fields
	 * unconditionally, and only when withCurriculum is true does it add the summary line and build
	 * the section list.
	 */
	public static Course getBabyCareCourse(boolean withCurriculum) {
		Course course = new Course();
		course.id = CourseId.BABY_CARE;
		course.title = "Baby Care 101";
		course.authors = "Dr. Harvey Karp, Dr. Delaney Gracy, Corky Harvey IBCLC and more";
		// All five builders set isFree to true, so nothing in this class yields a course with the
		// flag false.
		course.isFree = true;
		// Blank lines made from paired newlines split the text into paragraphs, and each short
		// line after a break acts as a heading for the paragraph that follows. The escape sequence
		// written in the string is the Unicode en dash.
		course.description = "In this course you will learn the important basics that are so mystifying for new parents: bathing and changing your baby, tips on breastfeeding, how to calm your baby and help them sleep, sleep safety, home safety and car safety, and knowing when to call the doctor. A hand-picked, all-in-one introduction to Newborn Basics, with the best and most experienced teachers, all of them certified medical professionals.\n" +
		                      "\n" +
		                      "Newborn basics\n" +
		                      "\n" +
		                      "Get excellent tips to assist you with your baby's bath time, changing a diaper, and how and when to do tummy time, and a variety of ways to safely and comfortably hold a baby. Learn all this with the qualified staff at Epworth Freemasons hospital (Victoria, Australia) and Sunnybrook Hospital (Toronto, Canada).\n" +
		                      "\n" +
		                      "How to Calm a Baby\n" +
		                      "\n" +
		                      "Newborns cry a lot, and this is normal! They are simply getting used to life outside the womb. As parents, our job is to learn the way to calm them during their first few months. Watch Dr. Harvey Karp \u2013 one of America's most widely known pediatricians - explaining his 5 S's technique for calming crying babies: Swaddle, Side-Stomach Position, Shush, Swing and Suck.\n" +
		                      "\n" +
		                      "Breastfeeding\n" +
		                      "\n" +
		                      "Learn how to breastfeed successfully from breastfeeding expert Corky Harvey, the co-founder of Pump Station & Nurture of Hollywood, CA. Learn how to master the latching technique crucial for comfortable breastfeeding, as well as how to prevent common breastfeeding issues.\n" +
		                      "\n" +
		                      "Sleep Safety\n" +
		                      "\n" +
		                      "A safe sleep environment is crucial for your newborn. Dr. Andrew Eisen from Touro University and his colleagues from Southern Nevada Health District explain how to create a safe sleep environment according to The American Academy of Pediatrics.\n" +
		                      "\n" +
		                      "Home Safety\n" +
		                      "\n" +
		                      "How can you make your home safe for your children? In this informative video, Olivia Newton-John and Kelly Preston discuss issues concerning toxins in your home. Speaking from their own experiences as mothers and Board members of Children's Health Environmental Coalition, Olivia and Kelly offer simple you can take to make your home safer for your children and your family.\n" +
		                      "\n" +
		                      "Car Safety\n" +
		                      "\n" +
		                      "Traveling in the car with your baby requires extra safety precautions. In this series, Dr. Alisa Baer, pediatrician and child car safety expert, explains important car safety rules, including correct car seat setup, the safe sitting position for your baby, appropriate clothing for a baby buckled into a car seat, the correct way to buckle your baby and finally, safe swaddling in the car seat.\n" +
		                      "\n" +
		                      "Medical Issues\n" +
		                      "\n" +
		                      "Watch Dr. Delaney Gracy from Children's Health Fund explaining how to treat some of the common medical issues you might encounter with your baby, such as flu, sunburn, bug bites and allergies. ";
		// When this is false, the method returns the summary fields alone and never calls
		// getBabyCareCurriculum.
		if (withCurriculum) {
			// This summary is fixed text and is not counted from the curriculum. Any change to the
			// video lists needs it updated by hand: the sections hold 4 + 3 + 2 + 1 + 2 + 2 + 8 = 22
			// videos.
			course.curriculumDescription = "22 lectures, 1.6 hours of content";
			course.curriculum = getBabyCareCurriculum();
		}
		return course;
	}

	/**
	 * Builds the only course with a single section whose number is 1 and whose four videos keep
	 * the default CourseVideo type.
	 */
	public static Course getBabyMassageCourse(boolean withCurriculum) {
		Course course = new Course();
		course.id = CourseId.BABY_MASSAGE;
		course.title = "Baby Massage";
		course.authors = "Jo Kellett, Natural Baby Spa";
		course.isFree = true;
		course.description = "Both parents and baby can benefit greatly from baby massage. Learn from Jo Kellett, a member of the International Federation of Professional Aromatherapists and a certified infant massage instructor at Tiddley Pom Natural Baby Spa, and acquire the special techniques that will help you relax and bond with your baby before bedtime or during the day. Learn specialized techniques to help your baby with indigestion, colic, constipation or teething\n";
		if (withCurriculum) {
			// The four lectures match the four entries from getBabyMassage. Their lengths add up
			// to 9:25 + 5:06 + 6:35 + 11:36 = 32:42, which this text shows as 32 minutes. The
			// numbers are typed by hand, not computed.
			course.curriculumDescription = "4 lectures, 32 minutes of content ";
			course.curriculum = getBabyMassageCurriculum();
		}
		return course;
	}

	/**
	 * This is the only course whose videos are all marked as audio; the marking happens inside
	 * getPositiveParenting.
	 */
	public static Course getPositiveParentingCourse(boolean withCurriculum) {
		Course course = new Course();
		course.id = CourseId.POSITIVE_PARENTING;
		course.title = "Power of Positive Parenting";
		course.authors = "Dr. Glenn I. Latham, Utah State University";
		course.isFree = true;
		course.description = "This course is based on the award-winning book and work of Dr. Glenn I. Latham, professor of education and behavioral science at Utah State University. In this course, Dr. Latham presents a kind, firm, down-to-earth and clear guide to raising children with love and discipline. His method provides valuable solutions for problem behaviors as well as long-term guidelines for building stable, loving families. This course was produced by Utah State University.";
		if (withCurriculum) {
			// The count of 20 matches the size of the array filled in getPositiveParenting.
			// Changing that list means editing this text as well.
			course.curriculumDescription = "20 lectures, 1.6 hours of content";
			course.curriculum = getPositiveParentingCurriculum();
		}
		return course;
	}

	public static Course getParentingPrescriptionsCourse(boolean withCurriculum) {
		Course course = new Course();
		course.id = CourseId.PARENTING_PRESCRIPTIONS;
		course.title = "Parenting Prescriptions";
		course.authors = "Dr. Glenn I. Latham, Utah State University";
		course.isFree = true;
		course.description = "In this practical and concise course, Dr. Glenn I. Latham, professor of education and behavioral science at Utah State University, addresses four fundamental issues that parents encounter: tantrums, sibling rivalry, disobedience and living with teenagers. His method, appropriate for parents to children of all ages, provides valuable solutions for problem behaviors as well as long-term guidelines for building stable, loving families. This course was produced by Utah State University.";
		if (withCurriculum) {
			// The count comes from the four sections built in getParentingPrescriptionsCurriculum:
			// 4 + 5 + 1 + 5 = 15 videos. It must be kept in step by hand.
			course.curriculumDescription = "15 lectures, 1.4 hours of content";
			course.curriculum = getParentingPrescriptionsCurriculum();
		}
		return course;
	}

	public static Course getCaringForYourNewbornCourse(boolean withCurriculum) {
		Course course = new Course();
		course.id = CourseId.CARING_FOR_YOUR_NEWBORN;
		course.title = "Caring For Your Newborn";
		course.authors = "Dr. Sema Hart and Prof. Jim Coffey";
		course.isFree = true;
		course.description = "In this class, pediatrician Dr. Sema Hart and Prof. Jim Coffey discuss a variety of topics including breathing, bath time, diapering, swaddling, pacifiers, cutting fingernails, care after circumcision, and other concerns common to new parents. This class was produced by 292-BABY - a community collaboration administrated by Monroe Community College.";
		if (withCurriculum) {
			// The nine lectures match the array in getCaringForYourNewborn. Its lengths add up to
			// 2930 seconds, or 48:50, which this text shows as 50 minutes.
			course.curriculumDescription = "9 lectures, 50 minutes of content ";
			course.curriculum = getCaringForYourNewbornCurriculum();
		}
		return course;
	}


	/**
	 * Sections are added in the order they are displayed. Each section builder sets its own
	 * number, 1 through 7, to match this order, so moving or inserting a section also means
	 * renumbering the builders by hand.
	 */
	public static ArrayList<CourseVideoSection> getBabyCareCurriculum() {
		ArrayList<CourseVideoSection> curriculum = new ArrayList<>();
		CourseVideoSection section;

		section = getNewbornBasics();
		curriculum.add(section);

		section = getCalmingTheBaby();
		curriculum.add(section);

		section = getBreastfeeding();
		curriculum.add(section);

		section = getSleepSafety();
		curriculum.add(section);

		section = getHomeSafety();
		curriculum.add(section);

		section = getCarSafety();
		curriculum.add(section);

		section = getMedicalIssues();
		curriculum.add(section);

		return curriculum;
	}

	/**
	 * Courses with one section wrap it in a list anyway, so every curriculum has the same list
	 * shape no matter how many sections it has.
	 */
	public static ArrayList<CourseVideoSection> getBabyMassageCurriculum() {
		ArrayList<CourseVideoSection> curriculum = new ArrayList<>();
		CourseVideoSection section;

		section = getBabyMassage();
		curriculum.add(section);

		return curriculum;
	}

	public static ArrayList<CourseVideoSection> getPositiveParentingCurriculum() {
		ArrayList<CourseVideoSection> curriculum = new ArrayList<>();
		CourseVideoSection section;

		section = getPositiveParenting();
		curriculum.add(section);

		return curriculum;
	}

	public static ArrayList<CourseVideoSection> getCaringForYourNewbornCurriculum() {
		ArrayList<CourseVideoSection> curriculum = new ArrayList<>();
		CourseVideoSection section;

		section = getCaringForYourNewborn();
		curriculum.add(section);

		return curriculum;
	}

	/**
	 * The four sections carry numbers 1 to 4, which match their positions in this list.
	 */
	public static ArrayList<CourseVideoSection> getParentingPrescriptionsCurriculum() {
		ArrayList<CourseVideoSection> curriculum = new ArrayList<>();
		CourseVideoSection section;

		section = getTantrums();
		curriculum.add(section);

		section = getSiblingRivalry();
		curriculum.add(section);

		section = getRefusingToDoAsTold();
		curriculum.add(section);

		section = getLivingWithTeenagers();
		curriculum.add(section);

		return curriculum;
	}

	/**
	 * Each section builder works the same way. It allocates an array of a fixed size and fills
	 * each slot by its index. The size must equal the number of slots filled: a smaller array
	 * throws ArrayIndexOutOfBoundsException, and a larger one leaves null entries in the section.
	 */
	private static CourseVideoSection getNewbornBasics() {
		CourseVideoSection section = new CourseVideoSection("Newborn Basics");
		CourseVideo[] videos = new CourseVideo[4];
		CourseVideo video;

		video = new CourseVideo("How to wash your baby");
		// The url holds a YouTube watch path written from the host onward, without a scheme.
		video.url = "youtube.com/watch?v=l0x4Kpy0Z88";
		// The length is display text in minutes and seconds, not a number. Nothing in this class
		// adds these values up.
		video.length = "9:27";
		videos[0] = video;

		video = new CourseVideo("How to change a diaper");
		video.url = "youtube.com/watch?v=cblA874bplg";
		video.length = "2:14";
		videos[1] = video;

		video = new CourseVideo("Tummy time: How and when to do it");
		video.url = "youtube.com/watch?v=UEnzqSK-j_s";
		video.length = "2:12";
		videos[2] = video;

		video = new CourseVideo("Ways to hold a baby");
		video.url = "youtube.com/watch?v=pmJSKlMG5Bs";
		video.length = "2:45";
		videos[3] = video;

		section.videos = videos;
		// The section number is set here, not taken from the section's position in the list, so it
		// has to agree with the order used in getBabyCareCurriculum.
		section.number = 1;
		return section;
	}

	private static CourseVideoSection getCalmingTheBaby() {
		CourseVideoSection section = new CourseVideoSection("How to Calm a Baby");
		CourseVideo[] videos = new CourseVideo[3];
		CourseVideo video;

		video = new CourseVideo("Swaddling techniques");
		video.url = "youtube.com/watch?v=3aNN-gUYzY8";
		video.length = "5:58";
		videos[0] = video;

		video = new CourseVideo("How to calm a crying baby #1: The 5 S's");
		video.url = "youtube.com/watch?v=iu0TtxO-ocY";
		video.length = "7:52";
		videos[1] = video;

		video = new CourseVideo("How to calm a crying baby #2: The 5 S's");
		video.url = "youtube.com/watch?v=eFBhiQ07jO4";
		video.length = "6:36";
		videos[2] = video;

		section.videos = videos;
		// This is the second section in the baby care list, so its number is 2.
		section.number = 2;
		return section;
	}

	private static CourseVideoSection getBreastfeeding() {
		CourseVideoSection section = new CourseVideoSection("Breastfeeding");
		CourseVideo[] videos = new CourseVideo[2];
		CourseVideo video;

		video = new CourseVideo("Successful latching on");
		video.url = "youtube.com/watch?v=7FJuBn2bgNk";
		video.length = "7:50";
		videos[0] = video;

		video = new CourseVideo("Pumping basics");
		video.url = "youtube.com/watch?v=wi1mi1L6HR8";
		video.length = "3:36";
		videos[1] = video;

		section.videos = videos;
		section.number = 3;
		return section;
	}

	private static CourseVideoSection getSleepSafety() {
		CourseVideoSection section = new CourseVideoSection("Sleep Safety");
		// A single-video section still uses an array, so every section exposes videos the same
		// way.
		CourseVideo[] videos = new CourseVideo[1];
		CourseVideo video;

		video = new CourseVideo("Creating a safe sleep environment for your baby");
		video.url = "youtube.com/watch?v=J37jWHmzR0w";
		video.length = "7:23";
		videos[0] = video;

		section.videos = videos;
		// Sleep safety is fourth in getBabyCareCurriculum, which matches this number.
		section.number = 4;
		return section;
	}

	private static CourseVideoSection getHomeSafety() {
		CourseVideoSection section = new CourseVideoSection("Home Safety");
		CourseVideo[] videos = new CourseVideo[2];
		CourseVideo video;

		video = new CourseVideo("Protection from toxins at home 1");
		video.url = "youtube.com/watch?v=b6dIg1bVRZ8";
		video.length = "9:06";
		videos[0] = video;

		video = new CourseVideo("Protection from toxins at home 2");
		video.url = "youtube.com/watch?v=No6o2AiJ7J0";
		video.length = "8:11";
		videos[1] = video;

		section.videos = videos;
		section.number = 5;
		return section;
	}

	private static CourseVideoSection getCarSafety() {
		CourseVideoSection section = new CourseVideoSection("Car Safety");
		CourseVideo[] videos = new CourseVideo[2];
		CourseVideo video;

		video = new CourseVideo("Car seats: How to secure your newborn");
		video.url = "youtube.com/watch?v=TDnVE6t-vbc";
		video.length = "7:47";
		videos[0] = video;

		video = new CourseVideo("Hidden dangers of puffy coats in car seats");
		video.url = "youtube.com/watch?v=xOBUBIf1GL0";
		video.length = "3:34";
		videos[1] = video;

		section.videos = videos;
		section.number = 6;
		return section;
	}

	private static CourseVideoSection getMedicalIssues() {
		CourseVideoSection section = new CourseVideoSection("Medical Issues");
		// This is the largest section in the baby care course. Its eight entries plus the other
		// sections give the 22 counted in that course's summary.
		CourseVideo[] videos = new CourseVideo[8];
		CourseVideo video;

		video = new CourseVideo("What are flu symptoms?");
		video.url = "youtube.com/watch?v=TGRcFNRfAlc";
		video.length = "1:26";
		videos[0] = video;

		video = new CourseVideo("Infant allergies");
		video.url = "youtube.com/watch?v=lQSTNPPMAy8";
		video.length = "1:30";
		videos[1] = video;

		video = new CourseVideo("Baby sunburn treatment");
		video.url = "youtube.com/watch?v=uZZYaLT4Ap8";
		video.length = "1:42";
		videos[2] = video;

		video = new CourseVideo("How to treat bug bites");
		video.url = "youtube.com/watch?v=w7pBPjvUtUg";
		video.length = "1:55";
		videos[3] = video;

		video = new CourseVideo("How to treat cuts");
		video.url = "youtube.com/watch?v=8uaXpRRvHaU";
		video.length = "1:32";
		videos[4] = video;

		video = new CourseVideo("Baby accidents");
		video.url = "youtube.com/watch?v=E1mh_9bsWHY";
		video.length = "1:57";
		videos[5] = video;

		video = new CourseVideo("What is Shaken Baby Syndrome?");
		video.url = "youtube.com/watch?v=3IKkLP-Axn8";
		video.length = "1:45";
		videos[6] = video;

		video = new CourseVideo("Finding a doctor for your baby");
		video.url = "youtube.com/watch?v=c3c_LK_1Pjk";
		video.length = "1:24";
		videos[7] = video;

		section.videos = videos;
		// This is the last section in the baby care list, and its number 7 equals the count of
		// sections there.
		section.number = 7;
		return section;
	}

	/**
	 * Built only through getBabyMassageCurriculum, which makes it the sole section of that course,
	 * hence number 1.
	 */
	private static CourseVideoSection getBabyMassage() {
		CourseVideoSection section = new CourseVideoSection("Baby Massage");
		CourseVideo[] videos = new CourseVideo[4];
		CourseVideo video;

		video = new CourseVideo("Abdominal massage");
		video.url = "youtube.com/watch?v=vseuKsNGmXs";
		video.length = "9:25";
		videos[0] = video;

		video = new CourseVideo("Coughs and Colds, Teething");
		video.url = "youtube.com/watch?v=8zIler9pwnw";
		video.length = "5:06";
		videos[1] = video;

		video = new CourseVideo("Playtime");
		video.url = "youtube.com/watch?v=tWslIXzYBeI";
		video.length = "6:35";
		videos[2] = video;

		video = new CourseVideo("Relaxation");
		video.url = "youtube.com/watch?v=XIjzBfzlFa0";
		video.length = "11:36";
		videos[3] = video;

		section.videos = videos;
		section.number = 1;
		return section;
	}

	private static CourseVideoSection getPositiveParenting() {
		CourseVideoSection section = new CourseVideoSection("Power of Positive Parenting");
		// Twenty entries fill indices 0 to 19. The loop further down walks exactly those indices
		// to set each entry's type.
		CourseVideo[] videos = new CourseVideo[20];
		CourseVideo video;

		video = new CourseVideo("Study and see");
		video.url = "youtube.com/watch?v=cK91ICcQguE";
		video.length = "5:01";
		videos[0] = video;

		video = new CourseVideo("A cup of honey");
		video.url = "youtube.com/watch?v=1nlEe08pi90";
		video.length = "4:08";
		videos[1] = video;

		video = new CourseVideo("A stitch in time");
		video.url = "youtube.com/watch?v=skt_H4iLPus";
		video.length = "4:59";
		videos[2] = video;

		video = new CourseVideo("It works in marriage, too");
		video.url = "youtube.com/watch?v=Wh-ZeIQ9XQI";
		video.length = "5:08";
		videos[3] = video;

		video = new CourseVideo("Mountains out of mole hills");
		video.url = "youtube.com/watch?v=eNTeGsXYhfQ";
		video.length = "4:44";
		videos[4] = video;

		video = new CourseVideo("What goes around comes around");
		video.url = "youtube.com/watch?v=n11chuY6cZ4";
		video.length = "7:20";
		videos[5] = video;

		video = new CourseVideo("Just walk away");
		video.url = "youtube.com/watch?v=wH2_pEFp2Ww";
		video.length = "7:21";
		videos[6] = video;

		video = new CourseVideo("Keeping a grip on yourself");
		video.url = "youtube.com/watch?v=p6ENN3w3h_w";
		video.length = "8:15";
		videos[7] = video;

		video = new CourseVideo("Be good to yourself");
		video.url = "youtube.com/watch?v=AJfIBGCdfWU";
		video.length = "6:18";
		videos[8] = video;

		video = new CourseVideo("As the twig is bent");
		video.url = "youtube.com/watch?v=7fUZaXUcLgY";
		video.length = "4:47";
		videos[9] = video;

		video = new CourseVideo("The one-eyed monster at home");
		video.url = "youtube.com/watch?v=whOnJ2mzg_0";
		video.length = "4:36";
		videos[10] = video;

		video = new CourseVideo("Sharing the world");
		video.url = "youtube.com/watch?v=iYkM9HuHMgU";
		video.length = "3:52";
		videos[11] = video;

		video = new CourseVideo("That would work with me");
		video.url = "youtube.com/watch?v=seToK-D0VRA";
		video.length = "4:48";
		videos[12] = video;

		video = new CourseVideo("That behavior is not appropriate");
		video.url = "youtube.com/watch?v=H5u0RUZNEVg";
		video.length = "7:25";
		videos[13] = video;

		video = new CourseVideo("Disorderly conduct");
		video.url = "youtube.com/watch?v=lclmfZKu_6I";
		video.length = "4:52";
		videos[14] = video;

		video = new CourseVideo("Don't sweat the little things");
		video.url = "youtube.com/watch?v=_fwMye3z3WA";
		video.length = "5:34";
		videos[15] = video;

		video = new CourseVideo("What does it mean to comply");
		video.url = "youtube.com/watch?v=bvBdS4XsGhc";
		video.length = "4:49";
		videos[16] = video;

		video = new CourseVideo("Time-out or time-in?");
		video.url = "youtube.com/watch?v=uwcui9cmWb8";
		video.length = "7:35";
		videos[17] = video;

		video = new CourseVideo("Who's changing who?");
		video.url = "youtube.com/watch?v=DFJUVWxiJCA";
		video.length = "6:14";
		videos[18] = video;

		video = new CourseVideo("It's worth the risk");
		video.url = "youtube.com/watch?v=kZmOIeKlSEk";
		video.length = "6:07";
		videos[19] = video;

		// The bound 20 is hard-coded rather than taken from videos.length, so it must match the
		// array size above. A smaller array throws ArrayIndexOutOfBoundsException here, and a
		// larger one leaves an unfilled null slot that throws NullPointerException on the
		// assignment. Only this course's videos get the audio type; videos built by the other section
		// methods keep whatever default CourseVideo gives.
		for (int i = 0; i < 20; i++) {
			videos[i].type = CourseVideo.CourseVideoType.AUDIO;
		}

		section.videos = videos;
		section.number = 1;
		return section;
	}

	private static CourseVideoSection getCaringForYourNewborn() {
		CourseVideoSection section = new CourseVideoSection("Caring For Your Newborn");
		// The nine slots here set the nine-lecture count in getCaringForYourNewbornCourse.
		CourseVideo[] videos = new CourseVideo[9];
		CourseVideo video;

		video = new CourseVideo("Breathing");
		video.url = "youtube.com/watch?v=56P1u9AL61I";
		video.length = "4:02";
		videos[0] = video;

		video = new CourseVideo("Bath time");
		video.url = "youtube.com/watch?v=OsWxM4mKP7E";
		video.length = "10:06";
		videos[1] = video;

		video = new CourseVideo("Life outside the womb");
		video.url = "youtube.com/watch?v=dU70eSv1-gU";
		video.length = "5:07";
		videos[2] = video;

		video = new CourseVideo("Diapering, dressing and nail clipping");
		video.url = "youtube.com/watch?v=6elS5b7YNAw";
		video.length = "6:25";
		videos[3] = video;

		video = new CourseVideo("Soothing your baby");
		video.url = "youtube.com/watch?v=f8pafgJX5BA";
		video.length = "4:16";
		videos[4] = video;

		video = new CourseVideo("Out and about with your baby");
		video.url = "youtube.com/watch?v=RA11-z61zX4";
		video.length = "5:33";
		videos[5] = video;

		video = new CourseVideo("Sleep safety");
		// This url is a full address with a scheme and a www host, while the other entries start
		// at the bare host, so the url values in this class do not share one form.
		video.url = "https://www.youtube.com/watch?v=jhEah_dGW5o";
		video.length = "3:57";
		videos[6] = video;

		video = new CourseVideo("Newborn development");
		video.url = "youtube.com/watch?v=Z3KXVFOwi18";
		video.length = "6:50";
		videos[7] = video;

		video = new CourseVideo("Breastfeeding");
		video.url = "youtube.com/watch?v=pfDfiG_pm4k";
		video.length = "2:34";
		videos[8] = video;

		section.videos = videos;
		// This is the only section of its course, so its number is 1.
		section.number = 1;
		return section;
	}

	/**
	 * This is the first of the four parenting prescriptions sections. Its four videos run from an
	 * overview to a review.
	 */
	private static CourseVideoSection getTantrums() {
		CourseVideoSection section = new CourseVideoSection("Tantrums");
		CourseVideo[] videos = new CourseVideo[4];
		CourseVideo video;

		video = new CourseVideo("Tantrums: overview");
		video.url = "youtube.com/watch?v=pND5WzDY_UU";
		video.length = "4:48";
		videos[0] = video;

		video = new CourseVideo("Tantrums at home");
		video.url = "youtube.com/watch?v=rgNSqVVUoXY";
		video.length = "5:57";
		videos[1] = video;

		video = new CourseVideo("Tantrums outside the home");
		video.url = "youtube.com/watch?v=5O7tqu7Gv30";
		video.length = "4:41";
		videos[2] = video;

		video = new CourseVideo("Tantrums: review");
		video.url = "youtube.com/watch?v=y7B69QL2t40";
		video.length = "2:24";
		videos[3] = video;

		section.videos = videos;
		section.number = 1;
		return section;
	}

	private static CourseVideoSection getSiblingRivalry() {
		CourseVideoSection section = new CourseVideoSection("Sibling Rivalry");
		// Five slots are filled, indices 0 to 4. The sibling rivalry section adds 5 to that
		// course's total of 15.
		CourseVideo[] videos = new CourseVideo[5];
		CourseVideo video;

		video = new CourseVideo("Sibling rivalry: overview");
		video.url = "youtube.com/watch?v=5nr5FVMIfeA";
		video.length = "2:30";
		videos[0] = video;

		video = new CourseVideo("Ignore it");
		video.url = "youtube.com/watch?v=yqlotMZHziE";
		video.length = "3:04";
		videos[1] = video;

		video = new CourseVideo("Let the consequences do the talking");
		video.url = "youtube.com/watch?v=T2pbWZSZw_8";
		video.length = "8:24";
		videos[2] = video;

		video = new CourseVideo("Acknowledge appropriate behavior");
		video.url = "youtube.com/watch?v=k81Wb8rgKH0";
		video.length = "1:00";
		videos[3] = video;

		video = new CourseVideo("Sibling rivalry: review");
		video.url = "youtube.com/watch?v=TpCKzUThq5E";
		video.length = "2:40";
		videos[4] = video;

		section.videos = videos;
		section.number = 2;
		return section;
	}

	private static CourseVideoSection getRefusingToDoAsTold() {
		CourseVideoSection section = new CourseVideoSection("Refusing To Do As Told");
		// This section has one long video instead of several parts, so it adds only 1 to the
		// course's lecture count.
		CourseVideo[] videos = new CourseVideo[1];
		CourseVideo video;

		video = new CourseVideo("Refusing to do as told");
		video.url = "youtube.com/watch?v=P9GJG8zf_do";
		video.length = "17:48";
		videos[0] = video;

		section.videos = videos;
		section.number = 3;
		return section;
	}

	private static CourseVideoSection getLivingWithTeenagers() {
		CourseVideoSection section = new CourseVideoSection("Living With Teenagers");
		// Five entries, from an overview to a review. This is the last section of parenting
		// prescriptions, which is why its number is 4.
		CourseVideo[] videos = new CourseVideo[5];
		CourseVideo video;

		video = new CourseVideo("Teenagers: overview");
		video.url = "youtube.com/watch?v=2sZcQ2eW8XQ";
		video.length = "2:44";
		videos[0] = video;

		video = new CourseVideo("Being in control");
		video.url = "youtube.com/watch?v=qlCvBp4zxlI";
		video.length = "8:15";
		videos[1] = video;

		video = new CourseVideo("Don't be intimidated");
		video.url = "youtube.com/watch?v=I7VQjjtT2hU";
		video.length = "19:16";
		videos[2] = video;

		video = new CourseVideo("Asking questions");
		video.url = "youtube.com/watch?v=wbWTWtMDPms";
		video.length = "6:14";
		videos[3] = video;

		video = new CourseVideo("Teenagers: review");
		video.url = "youtube.com/watch?v=ch5_-jab1Ts";
		video.length = "2:25";
		videos[4] = video;

		section.videos = videos;
		section.number = 4;
		return section;
	}


	/**
	 * Ids run from 1 to 5 with no gaps. A new course needs a new constant here, a matching case in
	 * getCourseById and its own builder. getCourseSections lists it only if it is added there
	 * explicitly.
	 */
	public static class CourseId {
		public static final int BABY_CARE                = 1;
		public static final int BABY_MASSAGE             = 2;
		public static final int POSITIVE_PARENTING       = 3;
		public static final int PARENTING_PRESCRIPTIONS  = 4;
		public static final int CARING_FOR_YOUR_NEWBORN  = 5;
	}
}
